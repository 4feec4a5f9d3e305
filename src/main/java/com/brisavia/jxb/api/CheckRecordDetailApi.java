/*
 * Builds the request path for fetching one record's details and carries the types its reply is
 * read into. Each instance reads a token from the default MMKV store when it is created and, with
 * a fixed app id, exposes it through fields annotated as HTTP headers for the request library.
 * getApi then appends the record id to the path as a query parameter. The nested Bean holds the
 * reply's code, message and a DataBean, and the DataBean holds a list of TemplatContentListBean
 * entries. All three are plain mutable holders with no validation and no derived values.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Each instance describes a single request. The id is fixed at construction and the class has no
 * setter for it, so fetching another record means creating a new instance.
 */
public class CheckRecordDetailApi implements IRequestApi {
    /**
     * Read from the default MMKV instance while fields are initialised, so once per construction.
     * A token written to MMKV later is not seen by an instance that already exists, and when the
     * key is absent the second argument to decodeString is used instead.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    /**
     * Sent as a header next to token. It is a constant literal, so it is the same for every
     * instance.
     */
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * Has no header annotation and is used by getApi to build the path. It is separate from the
     * recordId fields inside DataBean and TemplatContentListBean, and nothing here keeps them
     * equal.
     */
    private int recordId;

    /**
     * Accepts any int, including zero and negative values. No range check happens before the value
     * reaches the URL.
     */
    public CheckRecordDetailApi(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Concatenates the id as decimal text, so recordId 42 yields
     * /api/Activety/ActivityInspectionInfo?recordId=42 and -7 yields the same path ending in
     * recordId=-7. The id is the only part of the path that varies.
     */
    @Override
    public String getApi() {
        return "/api/Activety/ActivityInspectionInfo?recordId="+recordId;
    }




    /**
     * Reply wrapper: code and message sit beside data. It is static so it can be created without
     * an outer CheckRecordDetailApi instance, and final so it cannot be subclassed.
     */
    public final static class Bean {

        /**
         * Null until setData is called. getData returns the stored object itself, not a copy.
         */
        private DataBean data;
        /**
         * Primitive, so it reads 0 when never set rather than null. Through this field a missing
         * code cannot be told apart from an explicit 0.
         */
        private int code;
        /**
         * Null when never set. Nothing here trims or checks it.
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
         * Flat record of the detail. Every field except templatContentList is a scalar. Times such
         * as inspectionTime, reportingTime, startTime, endTime and evaluateTime are held as
         * unparsed strings, so no format check or date comparison happens in this class.
         */
        public static class DataBean {

            private String paidItems;
            /**
             * The int ids such as paidItemsId and planTypeId default to 0 when never set, while
             * the String ids shopId and planId default to null. A caller checking for an absent id
             * needs a different test for each kind.
             */
            private int paidItemsId;
            private String shopId;
            private String illustrate;
            private String creator;
            /**
             * state and inspectionState are separate ints with no link between them here, and
             * setting one leaves the other unchanged. evaluateState, by contrast, is held as a
             * String.
             */
            private int state;
            private String planId;
            private String inspectionOpinion;
            private String shopName;
            private String evaluateOpinion;
            private String inspectionBy;
            private String inspectionRemarks;
            private String evaluateState;
            /**
             * lon and lat are doubles that default to 0.0, so an unset position reads as 0.0, 0.0
             * rather than as absent. Nothing here checks them against coordinate ranges.
             */
            private double lon;
            private String addressDeatails;
            /**
             * Kept exactly as given, with no parsing, so a malformed value is stored as readily as
             * a well-formed one.
             */
            private String inspectionTime;
            private String evaluateBy;
            private String planTypeName;
            private String reportingTime;
            private int inspectionState;
            private String evaluateRemarks;
            private String evaluateTime;
            private double lat;
            private String startTime;
            private String paidItemsName;
            /**
             * Filled independently of the outer request's recordId, so a reply can hold a value
             * that differs from the one that was requested.
             */
            private int recordId;
            private String planName;
            private int planTypeId;
            private String endTime;
            private String zxyq;
            private String inspectionDef1;
            /**
             * Null until set. A caller iterating it must handle null, and an empty list is also
             * possible.
             */
            private List<TemplatContentListBean> templatContentList;
            /**
             * The three numbered price and production date slots are independent Strings. Nothing
             * pairs priceN with productionDateN or requires all three to be filled. Prices stay
             * textual, so no rounding or number formatting is applied.
             */
            private String price1;
            private String price2;
            private String price3;
            private String productionDate1;
            private String productionDate2;
            private String productionDate3;

            public String getInspectionDef1() {
                return inspectionDef1;
            }

            public void setInspectionDef1(String inspectionDef1) {
                this.inspectionDef1 = inspectionDef1;
            }

            public int getRecordId() {
                return recordId;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public String getPaidItems() {
                return paidItems;
            }

            public void setPaidItems(String paidItems) {
                this.paidItems = paidItems;
            }

            public int getPaidItemsId() {
                return paidItemsId;
            }

            public void setPaidItemsId(int paidItemsId) {
                this.paidItemsId = paidItemsId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getIllustrate() {
                return illustrate;
            }

            public void setIllustrate(String illustrate) {
                this.illustrate = illustrate;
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

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getInspectionOpinion() {
                return inspectionOpinion;
            }

            public void setInspectionOpinion(String inspectionOpinion) {
                this.inspectionOpinion = inspectionOpinion;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getEvaluateOpinion() {
                return evaluateOpinion;
            }

            public void setEvaluateOpinion(String evaluateOpinion) {
                this.evaluateOpinion = evaluateOpinion;
            }

            public String getInspectionBy() {
                return inspectionBy;
            }

            public void setInspectionBy(String inspectionBy) {
                this.inspectionBy = inspectionBy;
            }

            public String getInspectionRemarks() {
                return inspectionRemarks;
            }

            public void setInspectionRemarks(String inspectionRemarks) {
                this.inspectionRemarks = inspectionRemarks;
            }

            public String getEvaluateState() {
                return evaluateState;
            }

            public void setEvaluateState(String evaluateState) {
                this.evaluateState = evaluateState;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public String getAddressDeatails() {
                return addressDeatails;
            }

            public void setAddressDeatails(String addressDeatails) {
                this.addressDeatails = addressDeatails;
            }

            public String getInspectionTime() {
                return inspectionTime;
            }

            public void setInspectionTime(String inspectionTime) {
                this.inspectionTime = inspectionTime;
            }

            public String getEvaluateBy() {
                return evaluateBy;
            }

            public void setEvaluateBy(String evaluateBy) {
                this.evaluateBy = evaluateBy;
            }

            public String getPlanTypeName() {
                return planTypeName;
            }

            public void setPlanTypeName(String planTypeName) {
                this.planTypeName = planTypeName;
            }

            public String getReportingTime() {
                return reportingTime;
            }

            public void setReportingTime(String reportingTime) {
                this.reportingTime = reportingTime;
            }

            public int getInspectionState() {
                return inspectionState;
            }

            public void setInspectionState(int inspectionState) {
                this.inspectionState = inspectionState;
            }

            public String getEvaluateRemarks() {
                return evaluateRemarks;
            }

            public void setEvaluateRemarks(String evaluateRemarks) {
                this.evaluateRemarks = evaluateRemarks;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public void setEvaluateTime(String evaluateTime) {
                this.evaluateTime = evaluateTime;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getPaidItemsName() {
                return paidItemsName;
            }

            public void setPaidItemsName(String paidItemsName) {
                this.paidItemsName = paidItemsName;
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

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getZxyq() {
                return zxyq;
            }

            public void setZxyq(String zxyq) {
                this.zxyq = zxyq;
            }

            /**
             * Returns the stored reference, so adding to or removing from the returned list
             * changes this bean's contents directly.
             */
            public List<TemplatContentListBean> getTemplatContentList() {
                return templatContentList;
            }

            /**
             * Stores the caller's list reference as given, null included. Later changes the caller
             * makes to that list show through this bean.
             */
            public void setTemplatContentList(List<TemplatContentListBean> templatContentList) {
                this.templatContentList = templatContentList;
            }

            public String getPrice1() {
                return price1;
            }

            public void setPrice1(String price1) {
                this.price1 = price1;
            }

            public String getPrice2() {
                return price2;
            }

            public void setPrice2(String price2) {
                this.price2 = price2;
            }

            public String getPrice3() {
                return price3;
            }

            public void setPrice3(String price3) {
                this.price3 = price3;
            }

            public String getProductionDate1() {
                return productionDate1;
            }

            public void setProductionDate1(String productionDate1) {
                this.productionDate1 = productionDate1;
            }

            public String getProductionDate2() {
                return productionDate2;
            }

            public void setProductionDate2(String productionDate2) {
                this.productionDate2 = productionDate2;
            }

            public String getProductionDate3() {
                return productionDate3;
            }

            public void setProductionDate3(String productionDate3) {
                this.productionDate3 = productionDate3;
            }

            /**
             * One entry of the template list. It holds identifiers, int flags, text values and
             * pairs of min and max limits. The limits are only stored, and nothing in this class
             * applies them to any value.
             */
            public static class TemplatContentListBean {

                /**
                 * The flag-like fields isMust, isDisplayed, isNumericRange, isCalculate,
                 * isDecimalPlaces and isInvolvedCalculate are ints, not booleans. Any int can be
                 * stored, and an unset flag reads as 0.
                 */
                private int isMust;
                private int templateId;
                private String illustrate;
                private int isDisplayed;
                private int id;
                private String componentsType;
                private int isNumericRange;
                /**
                 * Limits come as separate min and max ints: numericRange, decimalPlaces,
                 * dropdownValueRange, checkboxValueRange and photosNumber. The setters accept any
                 * values, so a min of 5 with a max of 2 is stored unchanged, and both read 0 when
                 * never set.
                 */
                private int numericRangeMax;
                /**
                 * Kept as unparsed text. Nothing in this class reads structure out of it.
                 */
                private String componentsContentJson;
                private String defaultValue;
                /**
                 * Stands apart from checkboxValueRangeMin and checkboxValueRangeMax. Setting one
                 * of them never updates the others.
                 */
                private int checkboxValueRange;
                private String checkboxValue;
                private int numericRangeMin;
                private int decimalPlacesMin;
                private int isCalculate;
                /**
                 * displayOrder and componentSort are plain ints. Nothing here sorts
                 * templatContentList by either, so the list keeps whatever order it was given in.
                 */
                private int displayOrder;
                private int isDecimalPlaces;
                private int componentSort;
                private int componentsId;
                private int decimalPlacesMax;
                /**
                 * Stored as text and never evaluated here. isCalculate and isInvolvedCalculate are
                 * likewise just stored beside it.
                 */
                private String calculationFormula;
                private int isInvolvedCalculate;
                private String name;
                private int dropdownValueRange;
                /**
                 * Separate from DataBean's recordId and from the request's recordId. Each entry
                 * carries its own copy, which may differ.
                 */
                private int recordId;
                private int dropdownValueRangeMin;
                private int photosNumberMin;
                private String componentsName;
                private int photosNumberMax;
                private String dropdownValue;
                private int checkboxValueRangeMin;
                private int checkboxValueRangeMax;
                private int dropdownValueRangeMax;
                /**
                 * Null until set. Like templatContentList, it is shared by reference through its
                 * getter and setter.
                 */
                private List<String> contentList;

                public int getRecordId() {
                    return recordId;
                }

                public void setRecordId(int recordId) {
                    this.recordId = recordId;
                }

                public int getIsMust() {
                    return isMust;
                }

                public void setIsMust(int isMust) {
                    this.isMust = isMust;
                }

                public int getTemplateId() {
                    return templateId;
                }

                public void setTemplateId(int templateId) {
                    this.templateId = templateId;
                }

                public String getIllustrate() {
                    return illustrate;
                }

                public void setIllustrate(String illustrate) {
                    this.illustrate = illustrate;
                }

                public int getIsDisplayed() {
                    return isDisplayed;
                }

                public void setIsDisplayed(int isDisplayed) {
                    this.isDisplayed = isDisplayed;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getComponentsType() {
                    return componentsType;
                }

                public void setComponentsType(String componentsType) {
                    this.componentsType = componentsType;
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

                public String getComponentsContentJson() {
                    return componentsContentJson;
                }

                public void setComponentsContentJson(String componentsContentJson) {
                    this.componentsContentJson = componentsContentJson;
                }

                public String getDefaultValue() {
                    return defaultValue;
                }

                public void setDefaultValue(String defaultValue) {
                    this.defaultValue = defaultValue;
                }

                public int getCheckboxValueRange() {
                    return checkboxValueRange;
                }

                public void setCheckboxValueRange(int checkboxValueRange) {
                    this.checkboxValueRange = checkboxValueRange;
                }

                public String getCheckboxValue() {
                    return checkboxValue;
                }

                public void setCheckboxValue(String checkboxValue) {
                    this.checkboxValue = checkboxValue;
                }

                public int getNumericRangeMin() {
                    return numericRangeMin;
                }

                public void setNumericRangeMin(int numericRangeMin) {
                    this.numericRangeMin = numericRangeMin;
                }

                public int getDecimalPlacesMin() {
                    return decimalPlacesMin;
                }

                public void setDecimalPlacesMin(int decimalPlacesMin) {
                    this.decimalPlacesMin = decimalPlacesMin;
                }

                public int getIsCalculate() {
                    return isCalculate;
                }

                public void setIsCalculate(int isCalculate) {
                    this.isCalculate = isCalculate;
                }

                public int getDisplayOrder() {
                    return displayOrder;
                }

                public void setDisplayOrder(int displayOrder) {
                    this.displayOrder = displayOrder;
                }

                public int getIsDecimalPlaces() {
                    return isDecimalPlaces;
                }

                public void setIsDecimalPlaces(int isDecimalPlaces) {
                    this.isDecimalPlaces = isDecimalPlaces;
                }

                public int getComponentSort() {
                    return componentSort;
                }

                public void setComponentSort(int componentSort) {
                    this.componentSort = componentSort;
                }

                public int getComponentsId() {
                    return componentsId;
                }

                public void setComponentsId(int componentsId) {
                    this.componentsId = componentsId;
                }

                public int getDecimalPlacesMax() {
                    return decimalPlacesMax;
                }

                public void setDecimalPlacesMax(int decimalPlacesMax) {
                    this.decimalPlacesMax = decimalPlacesMax;
                }

                public String getCalculationFormula() {
                    return calculationFormula;
                }

                public void setCalculationFormula(String calculationFormula) {
                    this.calculationFormula = calculationFormula;
                }

                public int getIsInvolvedCalculate() {
                    return isInvolvedCalculate;
                }

                public void setIsInvolvedCalculate(int isInvolvedCalculate) {
                    this.isInvolvedCalculate = isInvolvedCalculate;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Stored separately from dropdownValueRangeMin and dropdownValueRangeMax, with no
                 * consistency check between the three.
                 */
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

                public int getPhotosNumberMin() {
                    return photosNumberMin;
                }

                public void setPhotosNumberMin(int photosNumberMin) {
                    this.photosNumberMin = photosNumberMin;
                }

                public String getComponentsName() {
                    return componentsName;
                }

                public void setComponentsName(String componentsName) {
                    this.componentsName = componentsName;
                }

                public int getPhotosNumberMax() {
                    return photosNumberMax;
                }

                public void setPhotosNumberMax(int photosNumberMax) {
                    this.photosNumberMax = photosNumberMax;
                }

                public String getDropdownValue() {
                    return dropdownValue;
                }

                public void setDropdownValue(String dropdownValue) {
                    this.dropdownValue = dropdownValue;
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

                public int getDropdownValueRangeMax() {
                    return dropdownValueRangeMax;
                }

                public void setDropdownValueRangeMax(int dropdownValueRangeMax) {
                    this.dropdownValueRangeMax = dropdownValueRangeMax;
                }
                /**
                 * Returns the stored list itself, so changes made through the returned reference
                 * alter this entry.
                 */
                public List<String> getContentList() {
                    return contentList;
                }

                /**
                 * Keeps the given reference, including null, without copying it.
                 */
                public void setContentList(List<String> contentList) {
                    this.contentList = contentList;
                }

            }
        }
    }
}
