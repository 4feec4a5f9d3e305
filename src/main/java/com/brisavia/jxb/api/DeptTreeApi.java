/*
 * Loads the department hierarchy as nested lists: Bean.data holds the top-level DataBean nodes,
 * and each level type has an id, a name and a children list of the next level type, down to
 * DataBean6. Every level implements Serializable, so a node and the whole subtree it points to can
 * be written into an Intent. The six classes share the same fields but no common supertype, so
 * code that walks the tree needs a separate loop or method for each level type.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * The department tree (up to six levels); the tree goes into Intent extras, so its beans are Serializable.
 */
public class DeptTreeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Dept/DeptTree";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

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
         * Writing a node serializes its children list and every node beneath it, so passing a
         * high-level node carries the whole branch under it.
         */
        public static class DataBean implements Serializable {
            /**
             * A primitive int, so a node whose reply lacks an id reads as 0.
             */
            private int deptId;
            private String deptName;
            /**
             * Keeps its default null when the reply gives this node no children, so test for null
             * before iterating.
             */
            private List<DataBean2> children;

            public int getDeptId() {
                return deptId;
            }

            public String getDeptName() {
                return deptName;
            }

            public List<DataBean2> getChildren() {
                return children;
            }

            /**
             * Same fields as DataBean one level down; a separate class for each depth lets a
             * list's element type show which level it holds.
             */
            public static class DataBean2 implements Serializable {
                private int deptId;
                private String deptName;
                private List<DataBean3> children;

                public int getDeptId() {
                    return deptId;
                }

                public String getDeptName() {
                    return deptName;
                }

                public List<DataBean3> getChildren() {
                    return children;
                }

                public static class DataBean3 implements Serializable {
                    private int deptId;
                    private String deptName;
                    private List<DataBean4> children;

                    public int getDeptId() {
                        return deptId;
                    }

                    public String getDeptName() {
                        return deptName;
                    }

                    public List<DataBean4> getChildren() {
                        return children;
                    }

                    public static class DataBean4 implements Serializable {
                        private int deptId;
                        private String deptName;
                        private List<DataBean5> children;

                        public int getDeptId() {
                            return deptId;
                        }

                        public String getDeptName() {
                            return deptName;
                        }

                        public List<DataBean5> getChildren() {
                            return children;
                        }

                        public static class DataBean5 implements Serializable {
                            private int deptId;
                            private String deptName;
                            private List<DataBean6> children;

                            public int getDeptId() {
                                return deptId;
                            }

                            public String getDeptName() {
                                return deptName;
                            }

                            public List<DataBean6> getChildren() {
                                return children;
                            }

                            /**
                             * Deepest declared level; its children are again DataBean6, so the
                             * sixth level and every level below it share this one class and the
                             * tree can nest deeper than six.
                             */
                            public static class DataBean6 implements Serializable {
                                private int deptId;
                                private String deptName;
                                /**
                                 * Self-referential list: a walker that recurses here needs no
                                 * further level types.
                                 */
                                private List<DataBean6> children;

                                public int getDeptId() {
                                    return deptId;
                                }

                                public String getDeptName() {
                                    return deptName;
                                }

                                public List<DataBean6> getChildren() {
                                    return children;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
