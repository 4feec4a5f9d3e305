/*
 * Fetches an activity plan's stores as both summary counts and a list of per-store rows, from the
 * Promotion or Activety module depending on type. getApi picks the path, token and appId go out as
 * headers, and the JSON reply fills Bean, then DataBean, whose infos list holds one InfosBean per
 * store. The token is read from MMKV when the object is constructed, so an instance made before
 * login carries an empty token.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class ActivityPlanStorePageApi2 implements IRequestApi {
    @Override
    public String getApi() {
        // The match is exact and null-safe: "promotion" yields
        // /api/Promotion/ActivityPlanStorePage2; null, "Promotion" or any other value yields
        // /api/Activety/ActivityPlanStorePage2.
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * infos is null when the reply omits the key, so callers need a null check before
             * iterating; the counts beside it are unrelated to its size as far as this class is
             * concerned.
             */
            private List<InfosBean> infos;
            /**
             * These summary fields have the same names and types as ActivityPlanStorePageApi's
             * DataBean: the ints default to 0, and the String counts must be parsed.
             */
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

            public int getQualified() {
                return qualified;
            }

            public int getUnqualified() {
                return unqualified;
            }

            public String getNotreported() {
                return notreported;
            }

            public String getNotevaluated() {
                return notevaluated;
            }

            public String getZc() {
                return zc;
            }

            public String getReported() {
                return reported;
            }

            /**
             * Implements Serializable so one row can be passed through Serializable channels such
             * as Bundle extras; every field is a primitive or a String, so serialization needs no
             * other types to be Serializable.
             */
            public static class InfosBean implements Serializable {
                /**
                 * state is the numeric form and stateName a separate String from the reply;
                 * nothing here keeps them consistent.
                 */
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
                /**
                 * Both coordinates default to 0.0 when the reply omits them, so callers cannot
                 * tell a missing location from a real point at 0,0.
                 */
                private double shopLat;
                private double shopLon;
                /**
                 * shopId, importInfoId, recordId and dealerId are ints that default to 0 when
                 * absent.
                 */
                private int shopId;
                private int importInfoId;
                private String applyCode;
                private int recordId;
                private String cxdp;
                private int dealerId;

                public int getState() {
                    return state;
                }

                public String getLastTime() {
                    return lastTime;
                }

                public String getStateName() {
                    return stateName;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getShopCode() {
                    return shopCode;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getAddressDeatails() {
                    return addressDeatails;
                }

                public String getUserName() {
                    return userName;
                }

                public String getParentUserName() {
                    return parentUserName;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getPaidItemsName() {
                    return paidItemsName;
                }

                public String getRemarks() {
                    return remarks;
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

                public int getImportInfoId() {
                    return importInfoId;
                }

                public String getApplyCode() {
                    return applyCode;
                }

                public int getRecordId() {
                    return recordId;
                }

                public String getCxdp() {
                    return cxdp;
                }

                public int getDealerId() {
                    return dealerId;
                }
            }
        }
    }
}
