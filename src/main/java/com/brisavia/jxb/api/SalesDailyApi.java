/*
 * Describes the daily-work list call and the shape of its reply. The stored token and appId go as
 * headers, and Bean holds the status code, the message and a DataBean with a total count and one
 * page of records. Each record has its author, department, time, photo and status, plus a list of
 * content items. Each content item is tied to a template and a component and carries a type, a
 * required flag, a formula and raw JSON content.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Daily-work records of a business type page by page (SalesDailyParam as JSON); a record and its contents go into Intent extras.
 */
public class SalesDailyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/DailyWorkMobile/SalesDaily";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Bean itself is not Serializable; only DataBean and the types under it are, so pass those
     * rather than the whole reply.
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

        public static class DataBean implements Serializable {
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            /**
             * Serializing a PageListBean also writes its businessContentResults list, so
             * BusinessContentResultsBean must stay Serializable as well. Adding a field of a
             * non-serializable type to either class makes writing it into an Intent fail at
             * runtime.
             */
            public static class PageListBean implements Serializable {
                private int id;
                /**
                 * businessType is a plain int code from the server; this class does not map it to
                 * a name.
                 */
                private int businessType;
                private String userName;
                private String deptName;
                private String creator;
                private String createTime;
                private String escalationTerminal;
                private String photo;
                private String dataStatus;
                /**
                 * The list is null when the reply omits it, so check it before iterating.
                 */
                private List<BusinessContentResultsBean> businessContentResults;

                public int getId() {
                    return id;
                }

                public int getBusinessType() {
                    return businessType;
                }

                public String getUserName() {
                    return userName;
                }

                public String getDeptName() {
                    return deptName;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getEscalationTerminal() {
                    return escalationTerminal;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getDataStatus() {
                    return dataStatus;
                }

                public List<BusinessContentResultsBean> getBusinessContentResults() {
                    return businessContentResults;
                }

                public static class BusinessContentResultsBean implements Serializable {
                    private int attributeId;
                    private int templateId;
                    private int componentsId;
                    private String componentsName;
                    private String componentsType;
                    private String name;
                    /**
                     * isMust is an int, not a boolean, so a caller tests its value rather than
                     * reading it as true or false.
                     */
                    private int isMust;
                    private String calculationFormula;
                    /**
                     * This field holds JSON as text; it is not parsed into objects here, so a
                     * reader must parse it separately.
                     */
                    private String componentsContentJson;
                    /**
                     * photosNumberMax reads 0 when the reply omits it.
                     */
                    private int photosNumberMax;

                    public int getAttributeId() {
                        return attributeId;
                    }

                    public int getTemplateId() {
                        return templateId;
                    }

                    public int getComponentsId() {
                        return componentsId;
                    }

                    public String getComponentsName() {
                        return componentsName;
                    }

                    public String getComponentsType() {
                        return componentsType;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getIsMust() {
                        return isMust;
                    }

                    public String getCalculationFormula() {
                        return calculationFormula;
                    }

                    public String getComponentsContentJson() {
                        return componentsContentJson;
                    }

                    public int getPhotosNumberMax() {
                        return photosNumberMax;
                    }
                }
            }
        }
    }
}
