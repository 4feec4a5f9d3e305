/*
 * Requests the country area tree and models it as a fixed hierarchy of four node classes. DataBean
 * is the top level, and each level's children list holds the next class down: DataBean2, then
 * DataBean3, then DataBean4, which has no children field. Every node repeats the same five fields:
 * code, enable state, a status string, name and full path name. The node classes are Serializable
 * but the outer Bean is not, so single nodes can be Java-serialized while the whole Bean cannot.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Request for CountryAreaTree. The response is mapped onto Bean.
 */
public class CountryAreaTreeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Country/CountryAreaTree";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    /**
     * The response is mapped onto these fields by name.
     */
    public static final class Bean {
        /**
         * code and message describe the call's outcome; the tree itself lives only in data.
         */
        private int code;
        private String message;
        /**
         * Top-level nodes come back as a list. A missing list is null and an empty one gives a
         * tree with no roots, so check both.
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

        /**
         * Each level is its own class rather than one recursive type, so code that walks the tree
         * needs a separate loop or method per level.
         */
        public static class DataBean implements Serializable {
            private String code;
            private int enablestate;
            private String asyncBIPStatus;
            private String name;
            private String fullPathName;
            /**
             * Serializing a node also serializes every descendant through these lists, so the list
             * objects must be Serializable too.
             */
            private List<DataBean2> children;

            public String getCode() {
                return code;
            }

            public int getEnablestate() {
                return enablestate;
            }

            public String getAsyncBIPStatus() {
                return asyncBIPStatus;
            }

            public String getName() {
                return name;
            }

            public String getFullPathName() {
                return fullPathName;
            }

            public List<DataBean2> getChildren() {
                return children;
            }

            public static class DataBean2 implements Serializable {
                private String code;
                private int enablestate;
                private String asyncBIPStatus;
                private String name;
                private String fullPathName;
                /**
                 * This list holds third-level nodes and is null when a second-level node has no
                 * children key, so walkers must check before iterating.
                 */
                private List<DataBean3> children;

                public String getCode() {
                    return code;
                }

                public int getEnablestate() {
                    return enablestate;
                }

                public String getAsyncBIPStatus() {
                    return asyncBIPStatus;
                }

                public String getName() {
                    return name;
                }

                public String getFullPathName() {
                    return fullPathName;
                }

                public List<DataBean3> getChildren() {
                    return children;
                }

                public static class DataBean3 implements Serializable {
                    private String code;
                    private int enablestate;
                    private String asyncBIPStatus;
                    private String name;
                    private String fullPathName;
                    /**
                     * This is the last list in the chain. DataBean4 has no children field, so any
                     * deeper levels the reply might send have nowhere to go and are not kept.
                     */
                    private List<DataBean4> children;

                    public String getCode() {
                        return code;
                    }

                    public int getEnablestate() {
                        return enablestate;
                    }

                    public String getAsyncBIPStatus() {
                        return asyncBIPStatus;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getFullPathName() {
                        return fullPathName;
                    }

                    public List<DataBean4> getChildren() {
                        return children;
                    }

                    public static class DataBean4 implements Serializable {
                        private String code;
                        /**
                         * enablestate is an int read as sent; a node without this key reads 0.
                         */
                        private int enablestate;
                        private String asyncBIPStatus;
                        private String name;
                        /**
                         * fullPathName comes from the reply and is not built here from the names
                         * of parent nodes.
                         */
                        private String fullPathName;

                        public String getCode() {
                            return code;
                        }

                        public int getEnablestate() {
                            return enablestate;
                        }

                        public String getAsyncBIPStatus() {
                            return asyncBIPStatus;
                        }

                        public String getName() {
                            return name;
                        }

                        public String getFullPathName() {
                            return fullPathName;
                        }
                    }
                }
            }
        }
    }
}
