package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class CancellationApplyDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        if ("promotion".equals(type)) {
            return "/api/Promotion/CancellationApplyDetail";
        }
        return "/api/Activety/CancellationApplyDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public CancellationApplyDetailApi(String type) {
        this.type = type;
    }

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
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<PageListBean> pageList) {
                this.pageList = pageList;
            }

            public static class PageListBean {
                private int planId;
                private int writeoffId;
                private String planName;
                private String planTypeName;
                private String startTime;
                private String endTime;
                private String productType;
                private String illustrate;
                private String creator;
                private String createTime;
                private int state;
                private String sqze;
                private String sqzegs;
                private String mbxe;
                private String subject;
                private String period;
                private String departmentName;
                private String ydkyys;
                private String sqje;

                public int getPlanId() {
                    return planId;
                }

                public void setPlanId(int planId) {
                    this.planId = planId;
                }

                public int getWriteoffId() {
                    return writeoffId;
                }

                public void setWriteoffId(int writeoffId) {
                    this.writeoffId = writeoffId;
                }

                public String getPlanName() {
                    return planName;
                }

                public void setPlanName(String planName) {
                    this.planName = planName;
                }

                public String getPlanTypeName() {
                    return planTypeName;
                }

                public void setPlanTypeName(String planTypeName) {
                    this.planTypeName = planTypeName;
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

                public String getProductType() {
                    return productType;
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

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getSqze() {
                    return sqze;
                }

                public String getSqzegs() {
                    return sqzegs;
                }

                public String getMbxe() {
                    return mbxe;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public String getPeriod() {
                    return period;
                }

                public void setPeriod(String period) {
                    this.period = period;
                }

                public String getDepartmentName() {
                    return departmentName;
                }

                public void setDepartmentName(String departmentName) {
                    this.departmentName = departmentName;
                }

                public String getYdkyys() {
                    return ydkyys;
                }

                public String getSqje() {
                    return sqje;
                }
            }
        }
    }
}
