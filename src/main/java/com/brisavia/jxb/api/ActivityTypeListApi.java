/*
 * Fetches the list of activity types, each an id and a typeName, from the Promotion or Activety
 * module depending on type, sending the stored token and appId as headers.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.util.List;

public class ActivityTypeListApi implements IRequestApi {
    @Override
    public String getApi() {
        // Exact, case-sensitive match: "promotion" selects /api/Promotion/ActivityTypeList, while
        // null or anything else selects /api/Activety/ActivityTypeList.
        if ("promotion".equals(type)) {
            return "/api/Promotion/ActivityTypeList";
        }
        return "/api/Activety/ActivityTypeList";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public ActivityTypeListApi(String type) {
        this.type = type;
    }

    public static final class Bean {
        private int code;
        private String message;
        /**
         * Here data is a JSON array rather than an object; it is null when the key is absent.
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
            private String typeName;
            private int id;

            public String getTypeName() {
                return typeName;
            }

            public int getId() {
                return id;
            }
        }
    }
}
