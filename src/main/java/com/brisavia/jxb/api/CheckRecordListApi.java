/*
 * Defines the check record list request with its token and app id headers, and the model its reply
 * fills. The reply nests a DataBean holding two counts and a page of rows. Each row names a shop,
 * a plan and an inspection time, and carries a numeric state.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CheckRecordList. The response is mapped onto Bean.
 */
public class CheckRecordListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Check/CheckRecordList";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
     */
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
             * shopCount and totalItems are separate keys and both default to 0 when absent, so a 0
             * cannot tell an empty result from a missing key.
             */
            private int shopCount;
            private int totalItems;
            private List<PageListBean> pageList;

            public int getShopCount() {
                return shopCount;
            }

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private int recordId;
                /**
                 * inspectionState is kept as a raw int; no mapping of its values is done here.
                 */
                private int inspectionState;
                private String shopName;
                private String planName;
                /**
                 * inspectionTime stays as the text sent, with no parsing into a date type.
                 */
                private String inspectionTime;

                public int getRecordId() {
                    return recordId;
                }

                public int getInspectionState() {
                    return inspectionState;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getInspectionTime() {
                    return inspectionTime;
                }
            }
        }
    }
}
