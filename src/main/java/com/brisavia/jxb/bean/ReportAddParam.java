/*
 * Carries one visit report to be added. It holds ids for the record, plan, user, customer and
 * import info, a state, and arrival and departure times as strings. It also holds location text
 * with lat and lon, plan and apply codes, inspection text, and a list of
 * ActivityPlanAddContentBean items. Only the content list and most fields of the nested item have
 * getters; the rest of the outer fields can only be written. The item list is held by reference,
 * so a caller can fill or change it after calling setActivityPlanAddContent.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class ReportAddParam {

    /**
     * Null until set; getActivityPlanAddContent returns the same list object, not a copy, so edits
     * through it change this report.
     */
    private List<ActivityPlanAddContentBean> activityPlanAddContent;
    private int recordId;
    private int state;
    private int planId;
    private int userId;
    private int customerId;
    /**
     * Times are kept as text, so their format is whatever the caller supplies.
     */
    private String arrivalTime;
    private String departureTime;
    private String location;
    private String planCode;
    private String applyCode;
    private String inspectionResults;
    private String inspectionOpinion;
    private String positionDeviation;
    /**
     * Coordinates are doubles that default to 0.0, which an unset position sends as is.
     */
    private double lat;
    private double lon;
    private int importInfoId;

    public List<ActivityPlanAddContentBean> getActivityPlanAddContent() {
        return activityPlanAddContent;
    }

    public void setActivityPlanAddContent(List<ActivityPlanAddContentBean> activityPlanAddContent) {
        this.activityPlanAddContent = activityPlanAddContent;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public void setInspectionResults(String inspectionResults) {
        this.inspectionResults = inspectionResults;
    }

    public void setInspectionOpinion(String inspectionOpinion) {
        this.inspectionOpinion = inspectionOpinion;
    }

    public void setPositionDeviation(String positionDeviation) {
        this.positionDeviation = positionDeviation;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setImportInfoId(int importInfoId) {
        this.importInfoId = importInfoId;
    }

    /**
     * Describes one content item of the report: its type, component name, type and id, a name, a
     * JSON string of component content, and record, item and template ids. Each getter and setter
     * reads or writes its field with no checks.
     */
    public static class ActivityPlanAddContentBean {
        private int recordId;
        private int type;
        private String componentsName;
        private String componentsType;
        private String name;
        /**
         * Held as a raw String; nothing here parses or validates the JSON.
         */
        private String componentsContentJson;
        /**
         * These three ids have setters but no getters, unlike the fields above.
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
