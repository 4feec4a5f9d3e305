/*
 * Describes one EasyHttp request to the customer info and visit task endpoint, along with the
 * typed shape of its JSON reply. The HTTP layer reads getApi for the path, sends the two
 * @HttpHeader fields as headers, and fills Bean from the response. Bean holds a status code, a
 * message and a DataBean. The DataBean carries the customer's coordinates and address plus a list
 * of visit tasks, and each task carries its own list of template attributes.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CustomerInfoAndVisitTask. The response is mapped onto Bean.
 */
public class CustomerInfoAndVisitTaskApi implements IRequestApi {
    /**
     * Called by the HTTP layer to get the path, which is joined to the client's base URL.
     */
    @Override
    public String getApi() {
        return "/api/Customer/CustomerInfoAndVisitTask";
    }

    /**
     * Read from the default MMKV store when this object is built, using the second argument as the
     * fallback when nothing is stored under "token". A token saved later does not reach a request
     * object that already exists.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * Sent as the appId header with the same fixed value on every request.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
     */
    public static final class Bean {
        /**
         * Fields missing from the JSON keep their Java defaults: 0 for numbers, and null for
         * String, list and object fields. Check getData for null before reading from it.
         */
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
             * A missing coordinate stays 0.0, which cannot be told apart from a real zero.
             */
            private double lat;
            private double lon;
            private String customerName;
            private String address;
            /**
             * Kept as a String, so any numeric use needs parsing first.
             */
            private String noVisitDays;
            /**
             * Null when the reply has no visitTasks key, and empty when the reply sends an empty
             * array.
             */
            private List<VisitTasksBean> visitTasks;

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getAddress() {
                return address;
            }

            public String getNoVisitDays() {
                return noVisitDays;
            }

            public List<VisitTasksBean> getVisitTasks() {
                return visitTasks;
            }

            public static class VisitTasksBean {
                private int templateId;
                private int taskId;
                private String templateName;
                /**
                 * An int, not a boolean, so compare it against numbers.
                 */
                private int isMust;
                /**
                 * May be null just like visitTasks, so guard each task's attributes before
                 * iterating.
                 */
                private List<TemplateAttributesBean> templateAttributes;

                public int getTemplateId() {
                    return templateId;
                }

                public int getTaskId() {
                    return taskId;
                }

                public String getTemplateName() {
                    return templateName;
                }

                public int getIsMust() {
                    return isMust;
                }

                public List<TemplateAttributesBean> getTemplateAttributes() {
                    return templateAttributes;
                }

                public static class TemplateAttributesBean {
                    private int attributeId;
                    /**
                     * Mapped as a plain String; if it carries nested JSON text, the caller has to
                     * parse it separately.
                     */
                    private String componentsContentJson;
                    private int componentsId;
                    private String componentsName;
                    private String componentsType;
                    /**
                     * Same name and type as VisitTasksBean.templateId.
                     */
                    private int templateId;
                    private int isMust;
                    private String name;
                    private int photosNumberMax;
                    /**
                     * Mapped as a String as sent, with no splitting into separate values.
                     */
                    private String checkboxValue;
                    private String dropdownValue;

                    public int getAttributeId() {
                        return attributeId;
                    }

                    public String getComponentsContentJson() {
                        return componentsContentJson;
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

                    public int getTemplateId() {
                        return templateId;
                    }

                    public int getIsMust() {
                        return isMust;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getPhotosNumberMax() {
                        return photosNumberMax;
                    }

                    public String getCheckboxValue() {
                        return checkboxValue;
                    }

                    public String getDropdownValue() {
                        return dropdownValue;
                    }
                }
            }
        }
    }
}
