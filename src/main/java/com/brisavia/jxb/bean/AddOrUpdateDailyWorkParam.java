/*
 * Carries one daily work record for saving: an id, a user, a business type, a data status and a
 * list of content entries. Each entry is tied to an attribute, a template and a component id. The
 * outer class is write-only. The entry type also has getters for the component name, component
 * type and entry name, so code holding an entry can read those three back.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class AddOrUpdateDailyWorkParam {

    /**
     * An int, so an id that is never set stays 0 and cannot be told apart from an explicit 0.
     */
    private int id;
    private int userId;
    private String businessType;
    private String dataStatus;
    private List<SaveBusinessContentParamsBean> saveBusinessContentParams;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setSaveBusinessContentParams(List<SaveBusinessContentParamsBean> saveBusinessContentParams) {
        this.saveBusinessContentParams = saveBusinessContentParams;
    }

    public static class SaveBusinessContentParamsBean {
        private int attributeId;
        private int templateId;
        private int componentsId;
        private String componentsName;
        private String componentsType;
        private String name;
        /**
         * The content is kept as a raw JSON string; nothing here parses or checks it.
         */
        private String componentsContentJson;

        public void setAttributeId(int attributeId) {
            this.attributeId = attributeId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setComponentsContentJson(String componentsContentJson) {
            this.componentsContentJson = componentsContentJson;
        }
    }
}
