package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class CancellationCustomerDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Cancellation/CancellationCustomerDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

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
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<PageListBean> pageList) {
                this.pageList = pageList;
            }

            public static class PageListBean {
                private String shopName;
                private String addressDeatails;
                private String sbCount;
                private String code;
                private String subject;
                private String period;
                private String departmentName;
                private String yssqAmount;
                private String sjsqAmount;
                private String sjsqRemarks;
                private String nqCheckAmount;
                private String nqCheckRemarks;
                private String sjjaAmount;
                private String cwCheckRemarks;
                private String sqwhxAmount;
                private String paymentMethod;
                private String pfhxAmount;
                private int state;

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public void setAddressDeatails(String addressDeatails) {
                    this.addressDeatails = addressDeatails;
                }

                public String getSbCount() {
                    return sbCount;
                }

                public void setSbCount(String sbCount) {
                    this.sbCount = sbCount;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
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

                public String getYssqAmount() {
                    return yssqAmount;
                }

                public void setYssqAmount(String yssqAmount) {
                    this.yssqAmount = yssqAmount;
                }

                public String getSjsqAmount() {
                    return sjsqAmount;
                }

                public void setSjsqAmount(String sjsqAmount) {
                    this.sjsqAmount = sjsqAmount;
                }

                public String getSjsqRemarks() {
                    return sjsqRemarks;
                }

                public void setSjsqRemarks(String sjsqRemarks) {
                    this.sjsqRemarks = sjsqRemarks;
                }

                public String getNqCheckAmount() {
                    return nqCheckAmount;
                }

                public void setNqCheckAmount(String nqCheckAmount) {
                    this.nqCheckAmount = nqCheckAmount;
                }

                public String getNqCheckRemarks() {
                    return nqCheckRemarks;
                }

                public void setNqCheckRemarks(String nqCheckRemarks) {
                    this.nqCheckRemarks = nqCheckRemarks;
                }

                public String getSjjaAmount() {
                    return sjjaAmount;
                }

                public String getCwCheckRemarks() {
                    return cwCheckRemarks;
                }

                public void setCwCheckRemarks(String cwCheckRemarks) {
                    this.cwCheckRemarks = cwCheckRemarks;
                }

                public String getSqwhxAmount() {
                    return sqwhxAmount;
                }

                public void setSqwhxAmount(String sqwhxAmount) {
                    this.sqwhxAmount = sqwhxAmount;
                }

                public String getPaymentMethod() {
                    return paymentMethod;
                }

                public void setPaymentMethod(String paymentMethod) {
                    this.paymentMethod = paymentMethod;
                }

                public String getPfhxAmount() {
                    return pfhxAmount;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}
