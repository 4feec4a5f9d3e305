/*
 * Carries the result of finishing one visit task: the visit log, task and template ids, an exec
 * time, the template name, a done flag and a required marker. It also holds checkbox and dropdown
 * values and a list of ContentsBean component entries. Both the outer class and ContentsBean
 * implement Serializable, so the object and its contents can be passed as serialized data,
 * provided the List set in contents is itself serializable.
 */
package com.brisavia.jxb.bean;

import java.io.Serializable;
import java.util.List;

public class VisitTaskFinishParam implements Serializable {


    private int visitLogId;
    private int taskId;
    private int templateId;
    private String execTime;
    private String templateName;
    /**
     * The flag's accessors are isDo and setDo, not getIsDo, following the JavaBeans form for a
     * boolean.
     */
    private boolean isDo;

    /**
     * checkboxValue and dropdownValue here are separate from the fields of the same names inside
     * each ContentsBean; setting one level never changes the other.
     */
    private String checkboxValue;
    private String dropdownValue;
    /**
     * isMust is an int rather than a boolean; no check limits it to particular values.
     */
    private int isMust;


    public int getIsMust() {
        return isMust;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

    public boolean isDo() {
        return isDo;
    }

    public void setDo(boolean aDo) {
        isDo = aDo;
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

    /**
     * contents is declared among the methods; it is null until setContents stores a list, and that
     * list is kept by reference.
     */
    private List<ContentsBean> contents;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getVisitLogId() {
        return visitLogId;
    }

    public void setVisitLogId(int visitLogId) {
        this.visitLogId = visitLogId;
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

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * Each entry describes one component: its ids, name, type, a JSON content string kept as raw
     * text, its own checkbox and dropdown values, a maximum photo count and a required marker.
     */
    public static class ContentsBean implements Serializable{
        private int attributeId;
        private int templateId;
        private int componentsId;
        private String componentsName;
        private String componentsType;
        /**
         * The JSON is stored as a String; nothing in this class parses or validates it.
         */
        private String componentsContentJson;
        private String checkboxValue;
        private String dropdownValue;

        /**
         * photosNumberMax is an int with default 0; no rule here ties it to any photo list.
         */
        private int photosNumberMax;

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

        public int getPhotosNumberMax() {
            return photosNumberMax;
        }

        public void setPhotosNumberMax(int photosNumberMax) {
            this.photosNumberMax = photosNumberMax;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * name and isMust are declared after the accessors that use them, which Java allows for
         * fields.
         */
        private String name;
        private int isMust;

        public int getIsMust() {
            return isMust;
        }

        public void setIsMust(int isMust) {
            this.isMust = isMust;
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
    }
}
