/*
 * Describes the EasyHttp request for the select visit task endpoint. It sends the stored token and
 * a fixed appId as headers and maps the reply onto Bean, whose data is a flat list of taskId and
 * taskName pairs.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for CustomerSelectVisitTask. The response is mapped onto Bean.
 */
public class CustomerSelectVisitTaskApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Customer/CustomerSelectVisitTask";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
     */
    public static final class Bean {
        private int code;
        private String message;
        /**
         * Null if the reply lacks data; each entry carries only taskId and taskName.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int taskId;
            private String taskName;

            public int getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }
        }
    }
}
