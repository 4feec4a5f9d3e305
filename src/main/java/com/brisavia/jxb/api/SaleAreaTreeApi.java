/*
 * Describes the sales-area tree call. The stored token and appId go as headers, and the reply maps
 * to Bean, whose data is a list of top-level areas. The tree is typed to a fixed depth: each
 * DataBean holds ChildrenBean nodes, each of those holds ChildrenBean2 nodes, and each of those
 * holds ChildrenBean3 leaves with only a name and an id.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Request for SaleAreaTree. The response is mapped onto Bean.
 */
public class SaleAreaTreeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Sale/SaleAreaTree";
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
         * Top-level nodes carry a name and children but no id.
         */
        public static class DataBean {
            private List<ChildrenBean> children;
            private String salesAreaName;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getSalesAreaName() {
                return salesAreaName;
            }

            /**
             * Each level is its own nested type rather than one reused type, so code written for
             * one level cannot take a node from another level.
             */
            public static class ChildrenBean {
                private String salesAreaName;
                private int id;
                /**
                 * Any child list may be null when the reply omits it, so walk each level with a
                 * null check.
                 */
                private List<ChildrenBean2> children;

                public String getSalesAreaName() {
                    return salesAreaName;
                }

                public int getId() {
                    return id;
                }

                public List<ChildrenBean2> getChildren() {
                    return children;
                }

                public static class ChildrenBean2 {
                    private String salesAreaName;
                    private int id;
                    private List<ChildrenBean3> children;

                    public String getSalesAreaName() {
                        return salesAreaName;
                    }

                    public int getId() {
                        return id;
                    }

                    public List<ChildrenBean3> getChildren() {
                        return children;
                    }

                    /**
                     * ChildrenBean3 has no children field, so any nodes the reply sends below this
                     * fourth level are not mapped.
                     */
                    public static class ChildrenBean3 {
                        private String salesAreaName;
                        private int id;

                        public String getSalesAreaName() {
                            return salesAreaName;
                        }

                        public int getId() {
                            return id;
                        }
                    }
                }
            }
        }
    }
}
