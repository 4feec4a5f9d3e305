/*
 * Fetches the detail of one application from the Promotion or Activety module depending on type,
 * sending the stored token and appId as headers. The reply fills Bean and a flat DataBean made
 * only of String fields. The token is read from MMKV when the object is built.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class ApplyDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        // Case-sensitive and null-safe: "promotion" gives /api/Promotion/ApplyDetail, while null
        // or any other value gives /api/Activety/ApplyDetail.
        if ("promotion".equals(type)) {
            return "/api/Promotion/ApplyDetail";
        }
        return "/api/Activety/ApplyDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public ApplyDetailApi(String type) {
        this.type = type;
    }

    public static final class Bean {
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

        /**
         * Every field is a String and stays null when the reply omits it, so callers displaying
         * them need a null check.
         */
        public static class DataBean {
            private String addressDeatails;
            private String startTime;
            private String endTime;
            private String cxdp;
            private String hdlx;
            private String dealerName;
            private String remarks;
            private String subject;
            private String period;
            private String departmentName;
            private String paymentMethod;
            private String channel;
            private String regional;
            private String provincial;
            private String city;
            private String liablePerson;
            private String shopTypeName;

            public String getAddressDeatails() {
                return addressDeatails;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCxdp() {
                return cxdp;
            }

            public String getHdlx() {
                return hdlx;
            }

            public String getDealerName() {
                return dealerName;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getSubject() {
                return subject;
            }

            public String getPeriod() {
                return period;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public String getChannel() {
                return channel;
            }

            public String getRegional() {
                return regional;
            }

            public String getProvincial() {
                return provincial;
            }

            public String getCity() {
                return city;
            }

            public String getLiablePerson() {
                return liablePerson;
            }

            public String getShopTypeName() {
                return shopTypeName;
            }
        }
    }
}
