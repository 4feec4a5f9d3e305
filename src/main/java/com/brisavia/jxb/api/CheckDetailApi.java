/*
 * Describes the request for one activity inspection record and the shape of its reply. The record
 * id given to the constructor is stored, then spliced into the path's query string by getApi. The
 * token and app id travel as HTTP headers. The reply's Bean holds a code, a message and a DataBean
 * with the record's shop, plan, paid-item, reporting, inspection and evaluation fields. DataBean
 * also holds a list of TemplatContentListBean entries, each describing one form component with its
 * limits and content. All nested classes are plain holders whose getters and setters store and
 * return values without checks or copies.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CheckDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Activety/ActivityInspectionInfo?recordId=" + recordId;
    }

    /**
     * Read once from the default MMKV store under the key token when this object is constructed;
     * when no value is stored, the header is an empty string.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * Set only by the constructor and not marked as a header; its value is spliced into the query
     * string built in getApi.
     */
    private int recordId;

    /**
     * This is the sole constructor, so every instance carries an explicit record id; nothing
     * checks that the id refers to an existing record.
     */
    public CheckDetailApi(int recordId) {
        this.recordId = recordId;
    }


    /**
     * Reply wrapper. data is null when the reply has no data object, and code is 0 when the reply
     * has no code, so both should be checked before use.
     */
    public static final class Bean {

        private DataBean data;
        private int code;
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
         * The inspection record itself. Ids mix types: recordId, planTypeId and paidItemsId are
         * ints while shopId and planId are Strings, so comparing them across kinds needs a
         * conversion.
         */
        public static class DataBean {

            /**
             * The record id returned in the reply is stored as given; it is not checked against
             * the id the request sent.
             */
            private int recordId;
            private String shopId;
            private String shopName;
            private String planId;
            private String planName;
            private int planTypeId;
            private String planTypeName;
            private int paidItemsId;
            private String paidItemsName;
            private String illustrate;
            /**
             * Every time field here (reporting, inspection, evaluation, start and end) is a
             * String, so any date parsing or ordering is done by the code that reads it.
             */
            private String reportingTime;
            private String creator;
            /**
             * state is an int and reads 0 when not set, which cannot be told apart from a real 0.
             */
            private int state;
            private String inspectionBy;
            private String inspectionTime;
            //上报执行状态
            private int inspectionState;
            /**
             * evaluateState is a String while inspectionState is an int, so the two states are
             * compared by different means: equals for one, == for the other.
             */
            private String evaluateState;
            //巡查意见
            private String inspectionOpinion;
            /**
             * Opinions and remarks for inspection and evaluation are Strings passed through
             * unchanged, and may be null when absent.
             */
            private String evaluateOpinion;
            private String evaluateBy;
            private String evaluateTime;
            /**
             * paidItems is a String held apart from paidItemsId and paidItemsName; this class does
             * not keep the three in step.
             */
            private String paidItems;
            private String zxyq;
            private String evaluateRemarks;
            private String inspectionRemarks;
            /**
             * Coordinates arrive as two doubles, and both read 0.0 when absent, a point callers
             * may need to treat as unset rather than as a real location.
             */
            private double lat;
            private double lon;
            /**
             * addressDeatails is a String stored next to lat and lon; nothing here keeps the
             * address and the coordinates consistent.
             */
            private String addressDeatails;
            private String startTime;
            private String endTime;
            /**
             * May be null when the reply omits it. The getter returns this same list object, so
             * changes made through it affect this bean.
             */
            private List<TemplatContentListBean> templatContentList;

            public String getInspectionOpinion() {
                return inspectionOpinion;
            }

            public void setInspectionOpinion(String inspectionOpinion) {
                this.inspectionOpinion = inspectionOpinion;
            }

            public int getRecordId() {
                return recordId;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public int getPlanTypeId() {
                return planTypeId;
            }

            public void setPlanTypeId(int planTypeId) {
                this.planTypeId = planTypeId;
            }

            public String getPlanTypeName() {
                return planTypeName;
            }

            public void setPlanTypeName(String planTypeName) {
                this.planTypeName = planTypeName;
            }

            public int getPaidItemsId() {
                return paidItemsId;
            }

            public void setPaidItemsId(int paidItemsId) {
                this.paidItemsId = paidItemsId;
            }

            public String getPaidItemsName() {
                return paidItemsName;
            }

            public void setPaidItemsName(String paidItemsName) {
                this.paidItemsName = paidItemsName;
            }

            public String getIllustrate() {
                return illustrate;
            }

            public void setIllustrate(String illustrate) {
                this.illustrate = illustrate;
            }

            public String getReportingTime() {
                return reportingTime;
            }

            public void setReportingTime(String reportingTime) {
                this.reportingTime = reportingTime;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getInspectionBy() {
                return inspectionBy;
            }

            public void setInspectionBy(String inspectionBy) {
                this.inspectionBy = inspectionBy;
            }

            public String getInspectionTime() {
                return inspectionTime;
            }

            public void setInspectionTime(String inspectionTime) {
                this.inspectionTime = inspectionTime;
            }

            public int getInspectionState() {
                return inspectionState;
            }

            public void setInspectionState(int inspectionState) {
                this.inspectionState = inspectionState;
            }

            public String getEvaluateState() {
                return evaluateState;
            }

            public void setEvaluateState(String evaluateState) {
                this.evaluateState = evaluateState;
            }

            public String getEvaluateOpinion() {
                return evaluateOpinion;
            }

            public void setEvaluateOpinion(String evaluateOpinion) {
                this.evaluateOpinion = evaluateOpinion;
            }

            public String getEvaluateBy() {
                return evaluateBy;
            }

            public void setEvaluateBy(String evaluateBy) {
                this.evaluateBy = evaluateBy;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public void setEvaluateTime(String evaluateTime) {
                this.evaluateTime = evaluateTime;
            }

            public String getPaidItems() {
                return paidItems;
            }

            public void setPaidItems(String paidItems) {
                this.paidItems = paidItems;
            }

            public String getZxyq() {
                return zxyq;
            }

            public void setZxyq(String zxyq) {
                this.zxyq = zxyq;
            }

            public String getEvaluateRemarks() {
                return evaluateRemarks;
            }

            public void setEvaluateRemarks(String evaluateRemarks) {
                this.evaluateRemarks = evaluateRemarks;
            }

            public String getInspectionRemarks() {
                return inspectionRemarks;
            }

            public void setInspectionRemarks(String inspectionRemarks) {
                this.inspectionRemarks = inspectionRemarks;
            }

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

            public List<TemplatContentListBean> getTemplatContentList() {
                return templatContentList;
            }

            /**
             * Replaces the stored list reference; passing null clears it.
             */
            public void setTemplatContentList(List<TemplatContentListBean> templatContentList) {
                this.templatContentList = templatContentList;
            }

            public String getAddressDeatails() {
                return addressDeatails;
            }

            public void setAddressDeatails(String addressDeatails) {
                this.addressDeatails = addressDeatails;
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

            /**
             * One form component from the record's template. Several options are int flags rather
             * than booleans: isMust, isNumericRange, isDecimalPlaces, isDisplayed,
             * isInvolvedCalculate and isCalculate. Readers therefore compare ints, and an unset
             * flag reads 0.
             */
            public static class TemplatContentListBean {

                /**
                 * Carries its own recordId in addition to the parent DataBean's; nothing here
                 * checks that the two agree.
                 */
                private int recordId;
                private int id;
                private int templateId;
                private int componentsId;
                private String componentsName;
                /**
                 * componentsType is a String, so code that branches on the kind of component
                 * compares text.
                 */
                private String componentsType;
                /**
                 * componentSort and displayOrder are two separate ints. This class does not sort
                 * the list by either, so list order is whatever the reply gave.
                 */
                private int componentSort;
                private String name;
                private int isMust;
                /**
                 * defaultValue is a String whatever the component type, so a numeric default still
                 * needs parsing by the reader.
                 */
                private String defaultValue;
                private String illustrate;
                private int isNumericRange;
                /**
                 * Numeric and decimal-place limits are ints with min and max kept apart. Nothing
                 * here checks that min is not above max. Both read 0 when unset, which gives a
                 * range of 0 to 0.
                 */
                private int numericRangeMin;
                private int numericRangeMax;
                private int isDecimalPlaces;
                private int decimalPlacesMin;
                private int decimalPlacesMax;
                /**
                 * Photo count limits follow the same min and max pattern, with the same 0 default
                 * when unset.
                 */
                private int photosNumberMin;
                private int photosNumberMax;
                private int isDisplayed;
                private int displayOrder;
                private int isInvolvedCalculate;
                /**
                 * The formula is held as raw text; nothing in this class evaluates it.
                 */
                private String calculationFormula;
                private int isCalculate;
                /**
                 * componentsContentJson holds content as one JSON string, while contentList holds
                 * a list of Strings. This class does not derive one from the other, so each can be
                 * set independently.
                 */
                private String componentsContentJson;
                private List<String> contentList;

                public int getRecordId() {
                    return recordId;
                }

                public void setRecordId(int recordId) {
                    this.recordId = recordId;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public int getComponentSort() {
                    return componentSort;
                }

                public void setComponentSort(int componentSort) {
                    this.componentSort = componentSort;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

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

                public String getComponentsContentJson() {
                    return componentsContentJson;
                }

                public void setComponentsContentJson(String componentsContentJson) {
                    this.componentsContentJson = componentsContentJson;
                }

                /**
                 * Returns the stored list reference itself, or null if it was never set.
                 */
                public List<String> getContentList() {
                    return contentList;
                }

                /**
                 * Stores the given list reference; later changes to that list show through
                 * getContentList.
                 */
                public void setContentList(List<String> contentList) {
                    this.contentList = contentList;
                }
            }
        }
    }
}
