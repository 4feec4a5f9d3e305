/*
 * Holds the job-list call for the EasyHttp layer. getApi gives the path under the configured host,
 * the two @HttpHeader fields go out as request headers, and the reply is parsed into Bean.
 * Bean.data holds a list of positions, each an id and a display name kept as strings.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The positions (jobs) a staff member can take, page by page (JobListParam as JSON).
 */
public class JobListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Position/JobList";
    }

    /**
     * Read from MMKV in the field initializer, so the value is fixed when the object is built. An
     * instance made before a new token is stored keeps sending the old one.
     */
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<PageListBean> pageList;

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public static class PageListBean {
                private String positionId;
                private String positionName;

                public String getPositionId() {
                    return positionId;
                }

                public String getPositionName() {
                    return positionName;
                }
            }
        }
    }
}
