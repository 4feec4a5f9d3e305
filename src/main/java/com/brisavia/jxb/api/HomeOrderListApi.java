package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class HomeOrderListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Order/HomeOrderList";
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

            public static class PageListBean {

                private int status;
                private int dealerId;
                private String orderId;
                private String hasEditCancelPermission;
                private String orderCode;
                private String dealerName;
                private String createTime;
                private String totalAmount;
                private String totalPayAmount;
                private String totalCollocationAmount;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getDealerId() {
                    return dealerId;
                }

                public void setDealerId(int dealerId) {
                    this.dealerId = dealerId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getHasEditCancelPermission() {
                    return hasEditCancelPermission;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public void setOrderCode(String orderCode) {
                    this.orderCode = orderCode;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public void setDealerName(String dealerName) {
                    this.dealerName = dealerName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public String getTotalPayAmount() {
                    return totalPayAmount;
                }

                public String getTotalCollocationAmount() {
                    return totalCollocationAmount;
                }
            }
        }
    }
}
