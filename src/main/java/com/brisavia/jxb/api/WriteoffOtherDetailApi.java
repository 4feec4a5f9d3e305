/*
 * Fetches the detail of one write-off by id. The constructor fixes writeoffId, and the two
 * annotated fields go out as headers. The reply nests one summary record and a list of review
 * entries under data. Every value in the reply except code is a String, so amounts arrive as text
 * and must be parsed before any arithmetic.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class WriteoffOtherDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Writeoff/WriteoffOtherDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private int writeoffId;

    public WriteoffOtherDetailApi(int writeoffId) {
        this.writeoffId = writeoffId;
    }

    public static final class Bean {
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * A single object, not a list; it is null when the reply leaves it out.
             */
            private WriteoffOtherYskjBean writeoffOtherYskj;
            /**
             * One entry per review step, each with remarks, department, user name and time as
             * text; entries keep the order the server sends, and the list may be null or empty.
             */
            private List<UserExamineWriteoffBean> userExamineWriteoff;

            public WriteoffOtherYskjBean getWriteoffOtherYskj() {
                return writeoffOtherYskj;
            }

            public List<UserExamineWriteoffBean> getUserExamineWriteoff() {
                return userExamineWriteoff;
            }

            public static class UserExamineWriteoffBean {
                private String remarks;
                private String deptName;
                private String createTime;
                private String userName;

                public String getRemarks() {
                    return remarks;
                }

                public String getDeptName() {
                    return deptName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getUserName() {
                    return userName;
                }
            }

            /**
             * Summary record: code, subject, period, department and the two amounts yssqAmount and
             * pfkjAmount, all kept as unparsed strings.
             */
            public static class WriteoffOtherYskjBean {
                private String code;
                private String subject;
                private String period;
                private String departmentName;
                private String yssqAmount;
                private String pfkjAmount;

                public String getCode() {
                    return code;
                }

                public String getSubject() {
                    return subject;
                }

                public String getPeriod() {
                    return period;
                }

                public String getDepartmentName() {
                    return departmentName;
                }

                public String getYssqAmount() {
                    return yssqAmount;
                }

                public String getPfkjAmount() {
                    return pfkjAmount;
                }
            }
        }
    }
}
