package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CustomerInfoAndVisitTask. The response is mapped onto Bean.
 */
public class CustomerInfoAndVisitTaskApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Customer/CustomerInfoAndVisitTask";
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
            private double lat;
            private double lon;
            private String customerName;
            private String address;
            private String noVisitDays;
            private List<VisitTasksBean> visitTasks;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getNoVisitDays() {
                return noVisitDays;
            }

            public List<VisitTasksBean> getVisitTasks() {
                return visitTasks;
            }

            public void setVisitTasks(List<VisitTasksBean> visitTasks) {
                this.visitTasks = visitTasks;
            }

            public static class VisitTasksBean {
                private int templateId;
                private int taskId;
                private String templateName;
                private int isMust;
                private List<TemplateAttributesBean> templateAttributes;

                public int getTemplateId() {
                    return templateId;
                }

                public void setTemplateId(int templateId) {
                    this.templateId = templateId;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public String getTemplateName() {
                    return templateName;
                }

                public void setTemplateName(String templateName) {
                    this.templateName = templateName;
                }

                public int getIsMust() {
                    return isMust;
                }

                public void setIsMust(int isMust) {
                    this.isMust = isMust;
                }

                public List<TemplateAttributesBean> getTemplateAttributes() {
                    return templateAttributes;
                }

                public static class TemplateAttributesBean {
                    private int attributeId;
                    private String componentsContentJson;
                    private int componentsId;
                    private String componentsName;
                    private String componentsType;
                    private int templateId;
                    private int isMust;
                    private String name;
                    private int photosNumberMax;
                    private String checkboxValue;
                    private String dropdownValue;

                    public int getAttributeId() {
                        return attributeId;
                    }

                    public void setAttributeId(int attributeId) {
                        this.attributeId = attributeId;
                    }

                    public String getComponentsContentJson() {
                        return componentsContentJson;
                    }

                    public void setComponentsContentJson(String componentsContentJson) {
                        this.componentsContentJson = componentsContentJson;
                    }

                    public int getComponentsId() {
                        return componentsId;
                    }

                    public void setComponentsId(int componentsId) {
                        this.componentsId = componentsId;
                    }

                    public String getComponentsName() {
                        return componentsName;
                    }

                    public void setComponentsName(String componentsName) {
                        this.componentsName = componentsName;
                    }

                    public String getComponentsType() {
                        return componentsType;
                    }

                    public void setComponentsType(String componentsType) {
                        this.componentsType = componentsType;
                    }

                    public int getTemplateId() {
                        return templateId;
                    }

                    public void setTemplateId(int templateId) {
                        this.templateId = templateId;
                    }

                    public int getIsMust() {
                        return isMust;
                    }

                    public void setIsMust(int isMust) {
                        this.isMust = isMust;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getPhotosNumberMax() {
                        return photosNumberMax;
                    }

                    public void setPhotosNumberMax(int photosNumberMax) {
                        this.photosNumberMax = photosNumberMax;
                    }

                    public String getCheckboxValue() {
                        return checkboxValue;
                    }

                    public void setCheckboxValue(String checkboxValue) {
                        this.checkboxValue = checkboxValue;
                    }

                    public String getDropdownValue() {
                        return dropdownValue;
                    }

                    public void setDropdownValue(String dropdownValue) {
                        this.dropdownValue = dropdownValue;
                    }
                }
            }
        }
    }
}
