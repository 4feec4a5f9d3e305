/*
 * Holds one template's id, name, state, publish status and use type. Every field can only be set
 * from Java, and the three int fields read 0 until set.
 */
package com.brisavia.jxb.bean;


public class TemplateSingleParam {

    private String templateId;
    private String templateName;
    private int templateState;
    private int publishStatus;
    private int useType;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateState(int templateState) {
        this.templateState = templateState;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
