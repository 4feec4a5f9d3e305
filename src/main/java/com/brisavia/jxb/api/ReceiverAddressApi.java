/*
 * Requests a page of receiving addresses and maps each one into recipient, phone, region parts,
 * detail text, a default marker and a check flag. Every level from Bean down is Serializable, so
 * the whole reply or one address can go through Java serialization. check is the only field with a
 * setter, so it is the only value a caller can change after parsing.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class ReceiverAddressApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Address/ReceiverAddress";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Unlike the other replies, the root Bean is Serializable, as are DataBean and PageListBean,
     * so serializing the root covers the whole tree as long as the parsed list object is
     * serializable too.
     */
    public static final class Bean implements Serializable {

        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private int totalItems;
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean implements Serializable {

                private int addressId;
                private String receiveMan;
                private String receivePhone;
                /**
                 * An int, not a boolean; this class gives no meaning to its values, and a missing
                 * key reads as 0.
                 */
                private int isDefault;
                private String detailAddress;
                /**
                 * area, province and city are separate strings; joining them with detailAddress
                 * into one line is left to callers.
                 */
                private String area;
                private String addressShortName;
                private String province;
                private String city;
                /**
                 * Stays false after parsing if the reply has no such key. setCheck changes it in
                 * place, so every holder of the same PageListBean reference sees the new value.
                 */
                private boolean check;

                public int getAddressId() {
                    return addressId;
                }

                public String getReceiveMan() {
                    return receiveMan;
                }

                public String getReceivePhone() {
                    return receivePhone;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public String getDetailAddress() {
                    return detailAddress;
                }

                public String getArea() {
                    return area;
                }

                public String getAddressShortName() {
                    return addressShortName;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
