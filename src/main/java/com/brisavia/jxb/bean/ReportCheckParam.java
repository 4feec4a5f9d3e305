/*
 * Carries the result of checking a report. It holds an opinion, remarks and an int inspection
 * state, three production dates and three prices as strings, and a definition text. It also holds
 * the record, import info, user, customer and plan ids, a customer type, a position deviation, and
 * a list of ActivityPlanAddContentBean items. Getters exist for the content list, opinion, state,
 * the three dates and inspectionDef1; the rest can only be written. Its nested item type has the
 * same fields as the one in ReportAddParam but is a separate class, so the two are not
 * interchangeable.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class ReportCheckParam {

    private List<ActivityPlanAddContentBean> activityPlanAddContent;
    private String inspectionOpinion;
    /**
     * An int, so an unset state reads back as 0 from getInspectionState.
     */
    private int inspectionState;
    /**
     * The dates are plain strings with no format check; an unset one stays null.
     */
    private String productionDate1;
    private String productionDate2;
    private String productionDate3;
    private String inspectionDef1;
    private int recordId;
    private int importInfoId;
    private int userId;
    private int customerId;
    private int planId;
    /**
     * An int code, so 0 is sent when no type has been set.
     */
    private int customerType;
    private String inspectionRemarks;
    /**
     * Text, not a number, as in ReportAddParam.
     */
    private String positionDeviation;
    /**
     * Prices are text, so their precision and format stay whatever the caller puts in.
     */
    private String price1;
    private String price2;
    private String price3;

    /**
     * Hands out the held list itself, so changes through the result reach this object.
     */
    public List<ActivityPlanAddContentBean> getActivityPlanAddContent() {
        return activityPlanAddContent;
    }

    public void setActivityPlanAddContent(List<ActivityPlanAddContentBean> activityPlanAddContent) {
        this.activityPlanAddContent = activityPlanAddContent;
    }

    public String getInspectionOpinion() {
        return inspectionOpinion;
    }

    public void setInspectionOpinion(String inspectionOpinion) {
        this.inspectionOpinion = inspectionOpinion;
    }

    public int getInspectionState() {
        return inspectionState;
    }

    public void setInspectionState(int inspectionState) {
        this.inspectionState = inspectionState;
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

    public String getInspectionDef1() {
        return inspectionDef1;
    }

    public void setInspectionDef1(String inspectionDef1) {
        this.inspectionDef1 = inspectionDef1;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setImportInfoId(int importInfoId) {
        this.importInfoId = importInfoId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setInspectionRemarks(String inspectionRemarks) {
        this.inspectionRemarks = inspectionRemarks;
    }

    public void setPositionDeviation(String positionDeviation) {
        this.positionDeviation = positionDeviation;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    /**
     * Holds one content item of the checked report, with the same nine fields as the add-report
     * item. Its getters and setters pass values straight through with no checks.
     */
    public static class ActivityPlanAddContentBean {
        private int recordId;
        private int type;
        private String componentsName;
        private String componentsType;
        private String name;
        /**
         * A JSON body kept as an unparsed String.
         */
        private String componentsContentJson;
        /**
         * Write-only, like templateId and componentsId below.
         */
        private int id;
        private int templateId;
        private int componentsId;

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComponentsContentJson() {
            return componentsContentJson;
        }

        public void setComponentsContentJson(String componentsContentJson) {
            this.componentsContentJson = componentsContentJson;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public void setComponentsId(int componentsId) {
            this.componentsId = componentsId;
        }
    }
}
