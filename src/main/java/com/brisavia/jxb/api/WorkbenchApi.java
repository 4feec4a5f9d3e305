/*
 * Describes a request to the workbench menu endpoint and the shape of its reply. The request sends
 * no fields of its own besides the token and appId headers. The reply is a list of modules, and
 * each module holds a list of entries with an id, a name and an icon.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The workbench menu: modules and their entries; the module names pick the screens (WorkbenchMenuRvAdapter).
 */
public class WorkbenchApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Workbench/Workbench";
    }

    /**
     * Read from MMKV once, when the request object is built, so a token saved later reaches the
     * server only through a new instance; a missing key yields an empty string.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * Reply wrapper read only through getters; code stays 0 and message or data stay null when the
     * reply leaves them out, so callers should check data before iterating it.
     */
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
         * One module: moduleName names the group and children lists its entries; children may be
         * null when the reply omits it.
         */
        public static class DataBean {
            private String moduleName;
            private List<ChildrenBean> children;

            public String getModuleName() {
                return moduleName;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {
                private String id;
                private String moduleName;
                private String icon;

                public String getId() {
                    return id;
                }

                public String getModuleName() {
                    return moduleName;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
