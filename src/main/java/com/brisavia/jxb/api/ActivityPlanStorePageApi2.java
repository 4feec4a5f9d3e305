package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class ActivityPlanStorePageApi2 implements IRequestApi {
    @Override
    public String getApi() {
        if ("promotion".equals(type)) {
            return "/api/Promotion/ActivityPlanStorePage2";
        }
        return "/api/Activety/ActivityPlanStorePage2";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public ActivityPlanStorePageApi2(String type) {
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
            private List<InfosBean> infos;
            private int whole;
            private int qualified;
            private int unqualified;
            private String notreported;
            private String notevaluated;
            private String zc;
            private String reported;

            public List<InfosBean> getInfos() {
                return infos;
            }

            public int getWhole() {
                return whole;
            }

            public void setWhole(int whole) {
                this.whole = whole;
            }

            public int getQualified() {
                return qualified;
            }

            public void setQualified(int qualified) {
                this.qualified = qualified;
            }

            public int getUnqualified() {
                return unqualified;
            }

            public void setUnqualified(int unqualified) {
                this.unqualified = unqualified;
            }

            public String getNotreported() {
                return notreported;
            }

            public void setNotreported(String notreported) {
                this.notreported = notreported;
            }

            public String getNotevaluated() {
                return notevaluated;
            }

            public void setNotevaluated(String notevaluated) {
                this.notevaluated = notevaluated;
            }

            public String getZc() {
                return zc;
            }

            public void setZc(String zc) {
                this.zc = zc;
            }

            public String getReported() {
                return reported;
            }

            public void setReported(String reported) {
                this.reported = reported;
            }

            public static class InfosBean implements Serializable {
                private int state;
                private String lastTime;
                private String stateName;
                private String shopName;
                private String shopCode;
                private String dealerName;
                private String addressDeatails;
                private String userName;
                private String parentUserName;
                private String startTime;
                private String endTime;
                private String paidItemsName;
                private String remarks;
                private String xydfCost;
                private double shopLat;
                private double shopLon;
                private int shopId;
                private int importInfoId;
                private String applyCode;
                private int recordId;
                private String cxdp;
                private int dealerId;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getLastTime() {
                    return lastTime;
                }

                public void setLastTime(String lastTime) {
                    this.lastTime = lastTime;
                }

                public String getStateName() {
                    return stateName;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public String getShopCode() {
                    return shopCode;
                }

                public void setShopCode(String shopCode) {
                    this.shopCode = shopCode;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public void setDealerName(String dealerName) {
                    this.dealerName = dealerName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public void setAddressDeatails(String addressDeatails) {
                    this.addressDeatails = addressDeatails;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getParentUserName() {
                    return parentUserName;
                }

                public void setParentUserName(String parentUserName) {
                    this.parentUserName = parentUserName;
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

                public String getPaidItemsName() {
                    return paidItemsName;
                }

                public void setPaidItemsName(String paidItemsName) {
                    this.paidItemsName = paidItemsName;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getXydfCost() {
                    return xydfCost;
                }

                public double getShopLat() {
                    return shopLat;
                }

                public double getShopLon() {
                    return shopLon;
                }

                public int getShopId() {
                    return shopId;
                }

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

                public int getImportInfoId() {
                    return importInfoId;
                }

                public void setImportInfoId(int importInfoId) {
                    this.importInfoId = importInfoId;
                }

                public String getApplyCode() {
                    return applyCode;
                }

                public void setApplyCode(String applyCode) {
                    this.applyCode = applyCode;
                }

                public int getRecordId() {
                    return recordId;
                }

                public void setRecordId(int recordId) {
                    this.recordId = recordId;
                }

                public String getCxdp() {
                    return cxdp;
                }

                public void setCxdp(String cxdp) {
                    this.cxdp = cxdp;
                }

                public int getDealerId() {
                    return dealerId;
                }

                public void setDealerId(int dealerId) {
                    this.dealerId = dealerId;
                }
            }
        }
    }
}
