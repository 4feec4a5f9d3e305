package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class TemplateSingleApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Template/TemplateSingle";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {
        private int code;
        private String message;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private List<TemplatComponentsListBean> templatComponentsList;

            public List<TemplatComponentsListBean> getTemplatComponentsList() {
                return templatComponentsList;
            }

            public static class TemplatComponentsListBean {
                private String componentsName;
                private String componentsType;
                private String name;
                private int isMust;
                private int id;
                private int templateId;
                private int componentsId;
                private String calculationFormula;
                private String dropdownValue;
                private String checkboxValue;
                private int photosNumberMax;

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

                public int getIsMust() {
                    return isMust;
                }

                public void setIsMust(int isMust) {
                    this.isMust = isMust;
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

                public String getCalculationFormula() {
                    return calculationFormula;
                }

                public void setCalculationFormula(String calculationFormula) {
                    this.calculationFormula = calculationFormula;
                }

                public String getDropdownValue() {
                    return dropdownValue;
                }

                public void setDropdownValue(String dropdownValue) {
                    this.dropdownValue = dropdownValue;
                }

                public String getCheckboxValue() {
                    return checkboxValue;
                }

                public void setCheckboxValue(String checkboxValue) {
                    this.checkboxValue = checkboxValue;
                }

                public int getPhotosNumberMax() {
                    return photosNumberMax;
                }

                public void setPhotosNumberMax(int photosNumberMax) {
                    this.photosNumberMax = photosNumberMax;
                }
            }
        }
    }
}
