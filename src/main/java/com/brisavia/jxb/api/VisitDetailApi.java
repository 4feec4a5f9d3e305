/*
 * Describes the request for one field visit's detail and the shape of its reply. A VisitDetailApi
 * instance holds only two header values and always returns the same fixed path. The reply is an
 * envelope (Bean) with a code, a message and one DataBean. DataBean holds the customer, visitor,
 * location, arrival and departure data and a list of VisitTasksBean tasks, and each task in turn
 * lists ExecContentBean form items. Only the task and item classes implement Serializable, so
 * those two levels can go through Java serialization apart from the reply.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * 业务员外出详情
 */
public class VisitDetailApi implements IRequestApi {

    /**
     * Read from the default MMKV store under the key token when the instance is built, with an
     * empty string if none is stored. The value then stays fixed for that instance, so a token
     * saved later is used only by instances created after it.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * Constant header value, identical for every instance.
     */
    @HttpHeader
    private String appId="YOUR_APP_ID";


    /**
     * Returns one fixed path that depends on no state, so the endpoint never varies between
     * instances.
     */
    @Override
    public String getApi() {
        return "/api/FieldManagement/Detail";
    }

    /**
     * Reply envelope whose code, message and data are independent. Nothing here links code to
     * data, so callers must check code themselves before reading data.
     */
    public static final class Bean {

        private int code;
        private String message;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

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

        /**
         * Visit detail payload. status is a String, while taskId, customerId, customerType and
         * visitLogId are int and default to 0 when unset.
         */
        public static class DataBean {

            private String status;
            private int taskId;
            private String customerName;
            private int customerId;
            private String customerCode;
            private int customerType;
            private String visitMan;
            /**
             * lat, lon and address have getters but no setters, so outside code can read them but
             * never assign them through this class. As doubles, unset coordinates read 0.0, which
             * is also a real point.
             */
            private double lat;
            private double lon;
            private String address;
            /**
             * visitDuration, arrivalTime and departureTime are raw strings with no parsing or
             * format check here, so any duration or time arithmetic must parse them first.
             */
            private String visitDuration;
            private String arrivalTime;
            /**
             * Both distance fields are double and default to 0.0 when unset, so a zero cannot be
             * told apart from a missing value. This class records no unit.
             */
            private double arrivalDistince;
            private String departureTime;
            private double departureDistince;
            /**
             * Tasks of the visit. The list is null until setVisitTasks is called and may be empty.
             * getVisitTasks hands back this same list rather than a copy, so changes made through
             * it alter the bean.
             */
            private List<VisitTasksBean> visitTasks;
            private int visitLogId;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public double getLon() {
                return lon;
            }

            public double getLat() {
                return lat;
            }

            public String getAddress() {
                return address;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public int getVisitLogId() {
                return visitLogId;
            }

            public void setVisitLogId(int visitLogId) {
                this.visitLogId = visitLogId;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public String getCustomerCode() {
                return customerCode;
            }

            public void setCustomerCode(String customerCode) {
                this.customerCode = customerCode;
            }

            public int getCustomerType() {
                return customerType;
            }

            public void setCustomerType(int customerType) {
                this.customerType = customerType;
            }

            public String getVisitMan() {
                return visitMan;
            }

            public void setVisitMan(String visitMan) {
                this.visitMan = visitMan;
            }

            public String getVisitDuration() {
                return visitDuration;
            }

            public void setVisitDuration(String visitDuration) {
                this.visitDuration = visitDuration;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public void setArrivalTime(String arrivalTime) {
                this.arrivalTime = arrivalTime;
            }

            /**
             * Returns the arrival distance as stored; no rounding or unit conversion happens here.
             */
            public double getArrivalDistince() {
                return arrivalDistince;
            }

            public void setArrivalDistince(double arrivalDistince) {
                this.arrivalDistince = arrivalDistince;
            }

            public String getDepartureTime() {
                return departureTime;
            }

            public void setDepartureTime(String departureTime) {
                this.departureTime = departureTime;
            }

            public double getDepartureDistince() {
                return departureDistince;
            }

            public void setDepartureDistince(double departureDistince) {
                this.departureDistince = departureDistince;
            }

            public List<VisitTasksBean> getVisitTasks() {
                return visitTasks;
            }

            public void setVisitTasks(List<VisitTasksBean> visitTasks) {
                this.visitTasks = visitTasks;
            }

            /**
             * One task of the visit, with its template and the list of form items executed for it.
             * It implements Serializable but declares no serialVersionUID, so the Java runtime
             * derives one from the class shape. Adding, removing or retyping a field therefore
             * makes earlier serialized copies fail to load.
             */
            public static class VisitTasksBean implements Serializable {

                /**
                 * taskId appears both on DataBean and on each task; this class does not check that
                 * the two agree.
                 */
                private int taskId;
                private int templateId;
                private String templateName;
                /**
                 * isMust is an int rather than a boolean; which values mean mandatory is not fixed
                 * here.
                 */
                private int isMust;
                /**
                 * The execution time is kept as an unparsed string.
                 */
                private String execTime;
                /**
                 * For a task to serialize, every element of this list must also be serializable,
                 * and ExecContentBean implementing Serializable meets that need. The List object
                 * itself must also be a serializable implementation, or writing fails with
                 * NotSerializableException.
                 */
                private List<ExecContentBean> execContent;

                public int getIsMust() {
                    return isMust;
                }

                public void setIsMust(int isMust) {
                    this.isMust = isMust;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public int getTemplateId() {
                    return templateId;
                }

                public void setTemplateId(int templateId) {
                    this.templateId = templateId;
                }

                public String getTemplateName() {
                    return templateName;
                }

                public void setTemplateName(String templateName) {
                    this.templateName = templateName;
                }

                public String getExecTime() {
                    return execTime;
                }

                public void setExecTime(String execTime) {
                    this.execTime = execTime;
                }

                /**
                 * Returns the live list, so edits made through it change this task.
                 */
                public List<ExecContentBean> getExecContent() {
                    return execContent;
                }

                public void setExecContent(List<ExecContentBean> execContent) {
                    this.execContent = execContent;
                }

                /**
                 * One form item executed within a task. It carries the same kind of input
                 * description and limits as the report item class, plus dropdownValue and
                 * checkboxValue strings. Like its parent it has no serialVersionUID, so field
                 * changes alter its derived serial identity.
                 */
                public static class ExecContentBean implements Serializable {

                    /**
                     * id, attributeId, businessId, templateId and componentsId are int and read 0
                     * when unset. templateId here is not checked against the parent task's
                     * templateId.
                     */
                    private int id;
                    private int attributeId;
                    private int businessId;
                    private int templateId;
                    /**
                     * displayOrder is an int, but componentSort below is a String, so sorting by
                     * componentSort compares text. For example, "10" sorts before "9" unless the
                     * caller parses the values first.
                     */
                    private int displayOrder;
                    private String componentsType;
                    private int componentsId;
                    private String componentsName;
                    private String defaultValue;
                    private String illustrate;
                    private String name;
                    private int isMust;
                    /**
                     * Each numeric or decimal range is a flag followed by a min and a max. Nothing
                     * checks that min is not above max, so callers should test the flag and treat
                     * the bounds as unvalidated.
                     */
                    private int isNumericRange;
                    private int numericRangeMin;
                    private int numericRangeMax;
                    private int isDecimalPlaces;
                    private int decimalPlacesMin;
                    private int decimalPlacesMax;
                    /**
                     * Photo count bounds have no flag; both read 0 when absent.
                     */
                    private int photosNumberMin;
                    private int photosNumberMax;
                    private int isDisplayed;
                    /**
                     * In the calculation settings, the is-prefixed values are int flags and
                     * calculationFormula is plain text that this class never evaluates.
                     */
                    private int isInvolvedCalculate;
                    private String calculationFormula;
                    private int isCalculate;
                    private String componentSort;
                    /**
                     * componentsContentJson is stored as an unparsed string, and dropdownValue and
                     * checkboxValue are plain strings too; no list or parsing is applied to any of
                     * them here.
                     */
                    private String componentsContentJson;
                    private String dropdownValue;
                    private String checkboxValue;

                    public int getIsInvolvedCalculate() {
                        return isInvolvedCalculate;
                    }

                    public void setIsInvolvedCalculate(int isInvolvedCalculate) {
                        this.isInvolvedCalculate = isInvolvedCalculate;
                    }

                    public String getCalculationFormula() {
                        return calculationFormula;
                    }

                    public void setCalculationFormula(String calculationFormula) {
                        this.calculationFormula = calculationFormula;
                    }

                    public int getIsCalculate() {
                        return isCalculate;
                    }

                    public void setIsCalculate(int isCalculate) {
                        this.isCalculate = isCalculate;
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

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getBusinessId() {
                        return businessId;
                    }

                    public void setBusinessId(int businessId) {
                        this.businessId = businessId;
                    }

                    public int getAttributeId() {
                        return attributeId;
                    }

                    public void setAttributeId(int attributeId) {
                        this.attributeId = attributeId;
                    }

                    public int getTemplateId() {
                        return templateId;
                    }

                    public void setTemplateId(int templateId) {
                        this.templateId = templateId;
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

                    public String getComponentsContentJson() {
                        return componentsContentJson;
                    }

                    public void setComponentsContentJson(String componentsContentJson) {
                        this.componentsContentJson = componentsContentJson;
                    }

                    public String getComponentSort() {
                        return componentSort;
                    }

                    public void setComponentSort(String componentSort) {
                        this.componentSort = componentSort;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    /**
                     * The item's own isMust is separate from the parent task's isMust; neither
                     * overrides the other here.
                     */
                    public int getIsMust() {
                        return isMust;
                    }

                    public void setIsMust(int isMust) {
                        this.isMust = isMust;
                    }

                    public String getDefaultValue() {
                        return defaultValue;
                    }

                    public void setDefaultValue(String defaultValue) {
                        this.defaultValue = defaultValue;
                    }

                    public String getIllustrate() {
                        return illustrate;
                    }

                    public void setIllustrate(String illustrate) {
                        this.illustrate = illustrate;
                    }

                    public int getIsNumericRange() {
                        return isNumericRange;
                    }

                    public void setIsNumericRange(int isNumericRange) {
                        this.isNumericRange = isNumericRange;
                    }

                    public int getNumericRangeMin() {
                        return numericRangeMin;
                    }

                    public void setNumericRangeMin(int numericRangeMin) {
                        this.numericRangeMin = numericRangeMin;
                    }

                    public int getNumericRangeMax() {
                        return numericRangeMax;
                    }

                    public void setNumericRangeMax(int numericRangeMax) {
                        this.numericRangeMax = numericRangeMax;
                    }

                    public int getIsDecimalPlaces() {
                        return isDecimalPlaces;
                    }

                    public void setIsDecimalPlaces(int isDecimalPlaces) {
                        this.isDecimalPlaces = isDecimalPlaces;
                    }

                    public int getDecimalPlacesMin() {
                        return decimalPlacesMin;
                    }

                    public void setDecimalPlacesMin(int decimalPlacesMin) {
                        this.decimalPlacesMin = decimalPlacesMin;
                    }

                    public int getDecimalPlacesMax() {
                        return decimalPlacesMax;
                    }

                    public void setDecimalPlacesMax(int decimalPlacesMax) {
                        this.decimalPlacesMax = decimalPlacesMax;
                    }

                    public int getPhotosNumberMin() {
                        return photosNumberMin;
                    }

                    public void setPhotosNumberMin(int photosNumberMin) {
                        this.photosNumberMin = photosNumberMin;
                    }

                    public int getPhotosNumberMax() {
                        return photosNumberMax;
                    }

                    public void setPhotosNumberMax(int photosNumberMax) {
                        this.photosNumberMax = photosNumberMax;
                    }

                    public int getIsDisplayed() {
                        return isDisplayed;
                    }

                    public void setIsDisplayed(int isDisplayed) {
                        this.isDisplayed = isDisplayed;
                    }

                    /**
                     * Returns the int display order, which, unlike componentSort, compares
                     * numerically without conversion.
                     */
                    public int getDisplayOrder() {
                        return displayOrder;
                    }

                    public void setDisplayOrder(int displayOrder) {
                        this.displayOrder = displayOrder;
                    }
                }
            }
        }
    }
}
