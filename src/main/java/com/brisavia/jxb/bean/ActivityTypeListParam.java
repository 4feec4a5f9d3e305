/*
 * Filters for an activity type list: type code, type name, plan scene and an update time range,
 * all strings set through setters and never read back here; any filter left unset stays null.
 */
package com.brisavia.jxb.bean;


public class ActivityTypeListParam {

    private String typeCode;
    private String typeName;
    private String planScene;
    private String updateTimeStart;
    private String updateTimeEnd;

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setPlanScene(String planScene) {
        this.planScene = planScene;
    }

    public void setUpdateTimeStart(String updateTimeStart) {
        this.updateTimeStart = updateTimeStart;
    }

    public void setUpdateTimeEnd(String updateTimeEnd) {
        this.updateTimeEnd = updateTimeEnd;
    }
}
