/*
 * Fetches a paged list of cancellation applications from the Promotion or Activety module
 * depending on type. getApi chooses the path, token and appId go out as headers, and the JSON
 * reply fills Bean, then DataBean with totalItems and a pageList of PageListBean rows. The token
 * is read when the object is built, so requests made after a token change need a new instance.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class CancellationApplyDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        // Exact match only: "promotion" yields /api/Promotion/CancellationApplyDetail; null,
        // "Promotion" or anything else yields /api/Activety/CancellationApplyDetail.
        if ("promotion".equals(type)) {
            return "/api/Promotion/CancellationApplyDetail";
        }
        return "/api/Activety/CancellationApplyDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public CancellationApplyDetailApi(String type) {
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
             * totalItems and pageList come separately from the reply, so pageList.size() may
             * differ from totalItems; pageList is null when the key is missing.
             */
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                /**
                 * planId and writeoffId are ints and default to 0 when absent.
                 */
                private int planId;
                private int writeoffId;
                private String planName;
                private String planTypeName;
                private String startTime;
                private String endTime;
                private String productType;
                private String illustrate;
                private String creator;
                private String createTime;
                /**
                 * state is the only numeric status field and defaults to 0 when the reply omits
                 * it.
                 */
                private int state;
                /**
                 * sqze, sqzegs, mbxe, ydkyys and sqje arrive as Strings even where they hold
                 * amounts, so callers must parse them before calculating.
                 */
                private String sqze;
                private String sqzegs;
                private String mbxe;
                private String subject;
                private String period;
                private String departmentName;
                private String ydkyys;
                private String sqje;

                public int getPlanId() {
                    return planId;
                }

                public int getWriteoffId() {
                    return writeoffId;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getPlanTypeName() {
                    return planTypeName;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getProductType() {
                    return productType;
                }

                public String getIllustrate() {
                    return illustrate;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getState() {
                    return state;
                }

                public String getSqze() {
                    return sqze;
                }

                public String getSqzegs() {
                    return sqzegs;
                }

                public String getMbxe() {
                    return mbxe;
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

                public String getYdkyys() {
                    return ydkyys;
                }

                public String getSqje() {
                    return sqje;
                }
            }
        }
    }
}
