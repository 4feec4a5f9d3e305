package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class CancellationCustomerDetailPromotionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Cancellation/CancellationCustomerDetailPromotion";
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
                private String checkAmount;
                private String checkAmount_tc;
                private String nqCheckAmount;
                private String nqCheckAmount_tc;
                private String nqCheckRemarks;
                private String cwCheckAmount;
                private String cwCheckAmount_tc;
                private String cwCheckRemarks;
                private String zxrq;
                private String cxdp;
                private String creator;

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

                public String getCheckAmount() {
                    return checkAmount;
                }

                public String getCheckAmount_tc() {
                    return checkAmount_tc;
                }

                public String getNqCheckAmount() {
                    return nqCheckAmount;
                }

                public void setNqCheckAmount(String nqCheckAmount) {
                    this.nqCheckAmount = nqCheckAmount;
                }

                public String getNqCheckAmount_tc() {
                    return nqCheckAmount_tc;
                }

                public String getNqCheckRemarks() {
                    return nqCheckRemarks;
                }

                public void setNqCheckRemarks(String nqCheckRemarks) {
                    this.nqCheckRemarks = nqCheckRemarks;
                }

                public String getCwCheckAmount() {
                    return cwCheckAmount;
                }

                public String getCwCheckAmount_tc() {
                    return cwCheckAmount_tc;
                }

                public String getCwCheckRemarks() {
                    return cwCheckRemarks;
                }

                public void setCwCheckRemarks(String cwCheckRemarks) {
                    this.cwCheckRemarks = cwCheckRemarks;
                }

                public String getZxrq() {
                    return zxrq;
                }

                public String getCxdp() {
                    return cxdp;
                }

                public void setCxdp(String cxdp) {
                    this.cxdp = cxdp;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }
            }
        }
    }
}
