package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class ApplyDetailApi implements IRequestApi {
    @Override
    public String getApi() {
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

            public void setAddressDeatails(String addressDeatails) {
                this.addressDeatails = addressDeatails;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getCxdp() {
                return cxdp;
            }

            public void setCxdp(String cxdp) {
                this.cxdp = cxdp;
            }

            public String getHdlx() {
                return hdlx;
            }

            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public void setPaymentMethod(String paymentMethod) {
                this.paymentMethod = paymentMethod;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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

            public void setCity(String city) {
                this.city = city;
            }

            public String getLiablePerson() {
                return liablePerson;
            }

            public String getShopTypeName() {
                return shopTypeName;
            }

            public void setShopTypeName(String shopTypeName) {
                this.shopTypeName = shopTypeName;
            }
        }
    }
}
