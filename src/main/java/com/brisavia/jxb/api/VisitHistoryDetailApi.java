/*
 * Describes one request to the field-management visit-history-detail endpoint and the shape of the
 * reply it expects. The request object supplies a relative path through getApi and two header
 * fields. The token is read from MMKV storage when the object is constructed, and the app id is
 * fixed. The nested Bean classes mirror the reply as a tree: an envelope with code and message
 * wraps a data object, which wraps one visit log detail, which lists tasks, each of which lists
 * content entries. Every nested type is a mutable holder with no checks, so the language defaults
 * (0, 0.0, null) stand for any value the reply leaves out.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class VisitHistoryDetailApi implements IRequestApi {
    /**
     * Returns a path relative to the client's configured host rather than a full URL, and the
     * string is sent exactly as written. The endpoint segment must keep its current spelling,
     * because any change to the string targets a different route.
     */
    @Override
    public String getApi() {
        return "/api/FieldManagement/VisitHistoryDetial";
    }

    /**
     * Instance initializer, so the stored token is read once per construction. An object built
     * before a login or logout keeps the old value, and each request needs a fresh instance to
     * pick up the current token. When nothing is stored under "token", the default passed to
     * decodeString is used instead.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");

    /**
     * Sent as a header on every request built from this class; it is a compile-time literal with
     * no setter, so every instance sends the same value.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";



    /**
     * Top-level reply envelope. The nested classes are public static so they can be created
     * without an instance of the outer request class. Field names double as the reply keys for a
     * name-based JSON mapper, so renaming a field would leave it at its default instead of filling
     * it.
     */
    public static final class Bean {

        /**
         * Stays null when the reply has no data object. Callers must check it before drilling into
         * getVisitLogDetail and the task lists.
         */
        private DataBean data;
        /**
         * Status code of the reply. As an int it reads 0 both when the reply says 0 and when the
         * key is missing, so those two cases cannot be told apart here.
         */
        private int code;
        /**
         * Text carried with the code; null if the reply omits it.
         */
        private String message;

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
         * Payload of the envelope: a single visit detail plus a history marker. It holds one
         * VisitLogDetailBean, not a list, so one reply describes exactly one visit.
         */
        public static class DataBean {

            private VisitLogDetailBean visitLogDetail;
            /**
             * Kept as a raw int with no boolean conversion. Callers decide how to read each value,
             * and a missing key reads as 0.
             */
            private int isHistory;

            public VisitLogDetailBean getVisitLogDetail() {
                return visitLogDetail;
            }

            public void setVisitLogDetail(VisitLogDetailBean visitLogDetail) {
                this.visitLogDetail = visitLogDetail;
            }

            public int getIsHistory() {
                return isHistory;
            }

            public void setIsHistory(int isHistory) {
                this.isHistory = isHistory;
            }

            /**
             * One visit record: where it happened (lon, lat, address), which customer it was, who
             * made it, when it started and ended, and the tasks done during it. Times and duration
             * are kept as the strings the reply sent, and no parsing happens here.
             */
            public static class VisitLogDetailBean {

                /**
                 * Coordinates are doubles that default to 0.0. A reply missing both reads as the
                 * point (0.0, 0.0), which callers cannot tell apart from a real position there
                 * without other checks.
                 */
                private double lon;
                private double lat;
                private String address;
                private String customerName;
                /**
                 * visitLogId and customerId are primitive ints, so an absent id reads as 0 rather
                 * than null.
                 */
                private int visitLogId;
                private int customerId;
                /**
                 * Customer code is a string and customer type an int. Nothing here links the two
                 * or checks that they agree with customerId.
                 */
                private String customerCode;
                private int customerType;
                private String visitMan;
                /**
                 * Duration is kept as text, so any arithmetic on it, such as totalling two visits,
                 * needs the caller to parse it first. No format is enforced here.
                 */
                private String visitDuration;
                /**
                 * Arrival time and distance pair up with departure time and distance. Each time is
                 * a string and each distance a double, and the class keeps no rule that departure
                 * comes after arrival.
                 */
                private String arrivalTime;
                /**
                 * Defaults to 0.0 when absent, the same value as a reply that really reports a
                 * distance of zero.
                 */
                private double arrivalDistince;
                private String departureTime;
                private double departureDistince;
                /**
                 * Tasks done during the visit, in the order the list holds them. Nothing
                 * initializes the list, so it is null until set, and callers must check for null
                 * before looping over it.
                 */
                private List<VisitTasksBean> visitTasks;

                public double getLon() {
                    return lon;
                }

                public void setLon(double lon) {
                    this.lon = lon;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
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

                /**
                 * Returns the stored reference itself, so changes made through it, such as adding
                 * or removing tasks, show up in this bean as well.
                 */
                public List<VisitTasksBean> getVisitTasks() {
                    return visitTasks;
                }

                /**
                 * Stores the given reference as is: passing null clears the tasks, and the
                 * caller's list becomes shared with this bean.
                 */
                public void setVisitTasks(List<VisitTasksBean> visitTasks) {
                    this.visitTasks = visitTasks;
                }

                /**
                 * One task done during the visit, tied to a template by templateId and
                 * templateName, with a time and the list of filled-in content entries.
                 */
                public static class VisitTasksBean {

                    private int taskId;
                    /**
                     * This templateId is a separate field from the one on each ExecContentBean
                     * below; nothing here keeps the two equal.
                     */
                    private int templateId;
                    private String templateName;
                    /**
                     * Execution time kept as the reply's string and never parsed here.
                     */
                    private String execTime;
                    /**
                     * Content entries for this task; null until set, and the getter returns the
                     * stored reference directly, just as getVisitTasks does.
                     */
                    private List<ExecContentBean> execContent;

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

                    public List<ExecContentBean> getExecContent() {
                        return execContent;
                    }

                    public void setExecContent(List<ExecContentBean> execContent) {
                        this.execContent = execContent;
                    }

                    /**
                     * One component entry of a task: its ids, its type and name, its raw content,
                     * and the limits and flags that shape how it is filled in and shown. All
                     * values are copied in as received, and none of the min and max pairs are
                     * checked against each other.
                     */
                    public static class ExecContentBean {

                        /**
                         * Four separate int ids. Each reads 0 when missing, so 0 can't mark a real
                         * id apart from an absent one.
                         */
                        private int id;
                        private int businessId;
                        private int attributeId;
                        private int templateId;
                        private int componentsId;
                        private String componentsName;
                        /**
                         * Type and name are free text; no set of allowed type values is defined in
                         * this class.
                         */
                        private String componentsType;
                        /**
                         * Content arrives as a JSON string and stays a string. Callers that need
                         * its fields must parse it themselves, and a null here means the key was
                         * missing.
                         */
                        private String componentsContentJson;
                        /**
                         * Sort key held as a string, so a plain string comparison puts "10" before
                         * "9". A numeric order needs parsing first.
                         */
                        private String componentSort;
                        private String name;
                        /**
                         * Flags such as isMust, isNumericRange, isDecimalPlaces, isDisplayed,
                         * isInvolvedCalculate and isCalculate are ints, not booleans. Each reads 0
                         * when the key is absent, and no range of legal values is enforced.
                         */
                        private int isMust;
                        private String defaultValue;
                        private String illustrate;
                        /**
                         * Flag for the numericRangeMin and numericRangeMax pair below. Missing
                         * keys leave min and max both 0, which looks the same as a real range from
                         * 0 to 0.
                         */
                        private int isNumericRange;
                        private int numericRangeMax;
                        private int numericRangeMin;
                        /**
                         * Flag and limits for decimal places. No check stops decimalPlacesMin from
                         * being larger than decimalPlacesMax, so a reply with min 3 and max 1 is
                         * stored as is.
                         */
                        private int isDecimalPlaces;
                        private int decimalPlacesMin;
                        private int decimalPlacesMax;
                        /**
                         * Photo count limits. As ints they cannot be null, so an unset upper limit
                         * shows as 0, not as "no limit".
                         */
                        private int photosNumberMin;
                        private int photosNumberMax;
                        private int isDisplayed;
                        /**
                         * Display position as an int. Sorting on it puts entries with a missing
                         * value, which read as 0, ahead of any positive order.
                         */
                        private int displayOrder;
                        private int isInvolvedCalculate;
                        /**
                         * Formula text for calculated entries, stored raw. Nothing in this class
                         * evaluates it or links it to isCalculate or isInvolvedCalculate.
                         */
                        private String calculationFormula;
                        private int isCalculate;
                        /**
                         * Raw option strings for checkbox and dropdown components. Any splitting
                         * into separate options is left to callers.
                         */
                        private String checkboxValue;
                        private String dropdownValue;
                        /**
                         * Checkbox selection-count flag with its min and max. As with the other
                         * ranges, missing keys give 0 for each and the bounds are not checked
                         * against each other.
                         */
                        private int checkboxValueRange;
                        private int checkboxValueRangeMin;
                        private int checkboxValueRangeMax;
                        /**
                         * Dropdown counterpart of the checkbox range fields, with the same int
                         * defaults and no ordering check between min and max.
                         */
                        private int dropdownValueRange;
                        private int dropdownValueRangeMin;
                        private int dropdownValueRangeMax;

                        /**
                         * Getters and setters from here on only pass fields through: no copying,
                         * no range checks, no conversion.
                         */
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
                         * Returns the raw int. Callers must compare it to the values the reply
                         * uses rather than treat it as a boolean, and a missing key reads as 0.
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

                        public int getNumericRangeMax() {
                            return numericRangeMax;
                        }

                        public void setNumericRangeMax(int numericRangeMax) {
                            this.numericRangeMax = numericRangeMax;
                        }

                        public int getNumericRangeMin() {
                            return numericRangeMin;
                        }

                        public void setNumericRangeMin(int numericRangeMin) {
                            this.numericRangeMin = numericRangeMin;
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

                        public int getDisplayOrder() {
                            return displayOrder;
                        }

                        public void setDisplayOrder(int displayOrder) {
                            this.displayOrder = displayOrder;
                        }

                        public int getIsInvolvedCalculate() {
                            return isInvolvedCalculate;
                        }

                        public void setIsInvolvedCalculate(int isInvolvedCalculate) {
                            this.isInvolvedCalculate = isInvolvedCalculate;
                        }

                        /**
                         * Returns the formula string exactly as stored, or null when the reply
                         * omitted it.
                         */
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

                        public int getCheckboxValueRange() {
                            return checkboxValueRange;
                        }

                        public void setCheckboxValueRange(int checkboxValueRange) {
                            this.checkboxValueRange = checkboxValueRange;
                        }

                        public int getCheckboxValueRangeMin() {
                            return checkboxValueRangeMin;
                        }

                        public void setCheckboxValueRangeMin(int checkboxValueRangeMin) {
                            this.checkboxValueRangeMin = checkboxValueRangeMin;
                        }

                        public int getCheckboxValueRangeMax() {
                            return checkboxValueRangeMax;
                        }

                        public void setCheckboxValueRangeMax(int checkboxValueRangeMax) {
                            this.checkboxValueRangeMax = checkboxValueRangeMax;
                        }

                        public int getDropdownValueRange() {
                            return dropdownValueRange;
                        }

                        public void setDropdownValueRange(int dropdownValueRange) {
                            this.dropdownValueRange = dropdownValueRange;
                        }

                        public int getDropdownValueRangeMin() {
                            return dropdownValueRangeMin;
                        }

                        public void setDropdownValueRangeMin(int dropdownValueRangeMin) {
                            this.dropdownValueRangeMin = dropdownValueRangeMin;
                        }

                        /**
                         * Last accessor of the tree. Every accessor in this file reads or writes
                         * one field directly, so the objects are mutable and share the lists
                         * passed to them.
                         */
                        public int getDropdownValueRangeMax() {
                            return dropdownValueRangeMax;
                        }

                        public void setDropdownValueRangeMax(int dropdownValueRangeMax) {
                            this.dropdownValueRangeMax = dropdownValueRangeMax;
                        }
                    }
                }
            }
        }
    }

}
