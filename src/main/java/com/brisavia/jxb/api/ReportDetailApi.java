/*
 * Describes one detail request for a submitted record and the shape of its reply. A
 * ReportDetailApi instance holds two header values and a type string, and getApi turns that type
 * into one of two endpoint paths, so both kinds of record share the same response classes. The
 * reply is an envelope (Bean) holding a status code, a message and one DataBean. DataBean holds
 * the record's shop, plan, inspection, evaluation and location details plus a list of
 * TemplatContentListBean form items. Every nested class only holds values through getters and
 * setters, so any check on those values happens in the code that reads them.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 申报详情
 */
public class ReportDetailApi implements IRequestApi {
    /**
     * Read from the default MMKV store under the key token each time a ReportDetailApi is built,
     * with an empty string when nothing is stored. An instance created before the token is saved
     * or changed keeps the old value for its whole life, so build a fresh instance for each
     * request.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * Fixed header value sent alongside the token; it is the same for every instance and is not
     * read from storage.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    /**
     * The type is stored as given, without checks; null is accepted and later leads to the
     * activity path.
     */
    public ReportDetailApi(String type) {
        this.type = type;
    }

    @Override
    public String getApi() {
        // The literal sits on the left of equals, so a null type does not throw. The match is
        // exact and case-sensitive. "promotion" selects the promotion record path, while null, "",
        // "Promotion" or any other value falls through to the activity record path. A misspelt
        // type is therefore not rejected but fetches an activity record.
        if ("promotion".equals(type)) {
            return "/api/Promotion/PromotionRecordInfo";
        } else {
            return "/api/Activety/ActivityRecordInfo";
        }
    }


    /**
     * Outer reply envelope: code and message describe the outcome and data carries the record.
     * Nothing here checks code, so a caller must test it before trusting data, which is null until
     * setData is called.
     */
    public static final class Bean {

        private DataBean data;
        private String message;
        /**
         * Left at 0 when never set, so this class cannot tell a 0 apart from a missing code.
         */
        private int code;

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
         * Record detail payload. The identifiers have mixed types: recordId, planTypeId and
         * paidItemsId are int, while shopId and planId are String. Matching them against other
         * data needs the right type on each side.
         */
        public static class DataBean {

            private int recordId;
            private String remarks;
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
             * reportingTime, inspectionTime, evaluateTime, startTime and endTime are held as raw
             * strings with no parsing or format check here, so any comparison or date arithmetic
             * must parse them first.
             */
            private String reportingTime;
            private String creator;
            /**
             * state and inspectionState are int and default to 0 when unset, while evaluateState
             * below is a String, so the three status values cannot be compared with the same
             * operator.
             */
            private int state;
            private String inspectionBy;
            private String inspectionTime;
            private int inspectionState;
            private String evaluateState;
            private String evaluateOpinion;
            private String evaluateBy;
            private String evaluateTime;
            private String paidItems;
            private String zxyq;
            private String startTime;
            private String endTime;
            private String evaluateRemarks;
            private String inspectionRemarks;
            private String addressDeatails;


            /**
             * Coordinates default to 0.0 when unset. Because 0.0, 0.0 is itself a valid point,
             * these values alone cannot tell a missing location from a real one.
             */
            private double lat;
            private double lon;

            /**
             * Form items attached to the record. The list is null until setTemplatContentList is
             * called and may also be empty, so code that iterates it should check both.
             */
            private List<TemplatContentListBean> templatContentList;

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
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

            /**
             * Returns the stored list itself rather than a copy, so adding, removing or sorting
             * through the result changes this bean's list too.
             */
            public List<TemplatContentListBean> getTemplatContentList() {
                return templatContentList;
            }

            /**
             * Keeps the given reference, so later changes to the caller's list show through
             * getTemplatContentList.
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
             * One form item of the record. It describes an input (name, type, default value,
             * mandatory flag) with its limits on numbers, decimal places and photo counts. It also
             * holds display and calculation settings, plus contentList and a raw
             * componentsContentJson string that this class never parses.
             */
            public static class TemplatContentListBean {

                /**
                 * id, recordId, templateId and componentsId are all int and default to 0 when
                 * unset, so 0 is the only sign that a value was missing.
                 */
                private int id;
                private int recordId;
                private int templateId;
                private int componentsId;
                private String componentsName;
                private String componentsType;
                /**
                 * componentSort is an int here but a String in the visit detail item class, so
                 * code that handles both kinds of item needs a conversion before it can share
                 * sorting logic.
                 */
                private int componentSort;
                private String name;
                /**
                 * isMust and the other is-prefixed fields below are stored as int, not boolean.
                 * This class does not fix which values mean yes, so readers must compare against
                 * the values the reply actually uses.
                 */
                private int isMust;
                private String defaultValue;
                private String illustrate;


                /**
                 * Each range comes as a flag plus a min and a max. Nothing here checks that min is
                 * not above max, or that the flag is set before the bounds are used, so callers
                 * should test the flag first and treat the bounds as unvalidated.
                 */
                private int isNumericRange;
                private int numericRangeMin;
                private int numericRangeMax;
                private int isDecimalPlaces;
                private int decimalPlacesMin;
                private int decimalPlacesMax;
                /**
                 * Photo count limits have no flag of their own, so when absent both simply read 0.
                 */
                private int photosNumberMin;
                private int photosNumberMax;
                private int isDisplayed;
                private int displayOrder;
                private int isInvolvedCalculate;
                /**
                 * The formula text is stored verbatim and never evaluated by this class.
                 */
                private String calculationFormula;
                private int isCalculate;
                /**
                 * componentsContentJson is an unparsed string, while contentList holds separate
                 * strings. The two are set independently, and this class does not keep them in
                 * step.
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
                 * Returns the stored list itself, so changes made through the result affect this
                 * item; the list is null until setContentList is called.
                 */
                public List<String> getContentList() {
                    return contentList;
                }

                public void setContentList(List<String> contentList) {
                    this.contentList = contentList;
                }
            }
        }
    }
}
