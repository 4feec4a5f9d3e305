/*
 * Fetches one template's component list. getApi gives the path and token and appId go as headers;
 * the reply's data holds a list of TemplatComponentsListBean entries, each carrying ids, a type, a
 * required flag, option strings and a photo limit.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class TemplateSingleApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Template/TemplateSingle";
    }

    /**
     * Taken from MMKV when the object is created, so create a new one after the stored token
     * changes.
     */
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * Unlike the paged replies there is no count here, only the list, which is null if absent.
         */
        public static class DataBean {
            private List<TemplatComponentsListBean> templatComponentsList;

            public List<TemplatComponentsListBean> getTemplatComponentsList() {
                return templatComponentsList;
            }

            public static class TemplatComponentsListBean {
                private String componentsName;
                private String componentsType;
                private String name;
                /**
                 * isMust is an int, not a boolean, so callers compare it to a number; a missing
                 * value reads 0.
                 */
                private int isMust;
                private int id;
                private int templateId;
                private int componentsId;
                /**
                 * calculationFormula is kept as a raw String; nothing in this class evaluates it.
                 */
                private String calculationFormula;
                /**
                 * dropdownValue and checkboxValue each arrive as one String, so any list of
                 * options has to be split out by the caller.
                 */
                private String dropdownValue;
                private String checkboxValue;
                /**
                 * photosNumberMax reads 0 when absent, the same as an explicit zero.
                 */
                private int photosNumberMax;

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

                public int getId() {
                    return id;
                }

                public int getTemplateId() {
                    return templateId;
                }

                public int getComponentsId() {
                    return componentsId;
                }

                public String getCalculationFormula() {
                    return calculationFormula;
                }

                public String getDropdownValue() {
                    return dropdownValue;
                }

                public String getCheckboxValue() {
                    return checkboxValue;
                }

                public int getPhotosNumberMax() {
                    return photosNumberMax;
                }
            }
        }
    }
}
