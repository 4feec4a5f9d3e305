/*
 * Fetches paid items from one of two endpoints, chosen by the type given to the constructor, and
 * parses the reply into a list of id and name pairs. getApi reads type each time it is called, so
 * the path follows the value the object was built with.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class PaidItemsApi implements IRequestApi {
    @Override
    public String getApi() {
        // Only the exact string "promotion" selects the first path; any other value, including
        // null, gives the second. Calling equals on the literal avoids a NullPointerException when
        // type is null.
        if ("promotion".equals(type)) {
            return "/api/Promotion/PaidItems";
        }
        return "/api/Activety/PaidItems";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String type;

    public PaidItemsApi(String type) {
        this.type = type;
    }

    public static final class Bean {
        private int code;
        private String message;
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

        /**
         * Serializable, so a single item can be written with Java serialization, for example into
         * a Bundle; the enclosing Bean is not Serializable.
         */
        public static class DataBean implements Serializable {
            private String paidItemsName;
            private int id;

            public String getPaidItemsName() {
                return paidItemsName;
            }

            public int getId() {
                return id;
            }
        }
    }
}
