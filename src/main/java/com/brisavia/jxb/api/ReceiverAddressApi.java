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

    public static final class Bean implements Serializable {

        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private int totalItems;
            private List<DataBean.PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public List<DataBean.PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<DataBean.PageListBean> pageList) {
                this.pageList = pageList;
            }

            public static class PageListBean implements Serializable {

                private int addressId;
                private String receiveMan;
                private String receivePhone;
                private int isDefault;
                private String detailAddress;
                private String area;
                private String addressShortName;
                private String province;
                private String city;
                private boolean check;

                public int getAddressId() {
                    return addressId;
                }

                public void setAddressId(int addressId) {
                    this.addressId = addressId;
                }

                public String getReceiveMan() {
                    return receiveMan;
                }

                public void setReceiveMan(String receiveMan) {
                    this.receiveMan = receiveMan;
                }

                public String getReceivePhone() {
                    return receivePhone;
                }

                public void setReceivePhone(String receivePhone) {
                    this.receivePhone = receivePhone;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public void setIsDefault(int isDefault) {
                    this.isDefault = isDefault;
                }

                public String getDetailAddress() {
                    return detailAddress;
                }

                public void setDetailAddress(String detailAddress) {
                    this.detailAddress = detailAddress;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getAddressShortName() {
                    return addressShortName;
                }

                public void setAddressShortName(String addressShortName) {
                    this.addressShortName = addressShortName;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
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
