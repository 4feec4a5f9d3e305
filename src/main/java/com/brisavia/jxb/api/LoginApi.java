/*
 * Builds the password sign-in call: getApi gives the path, the token and app id fields go out as
 * headers, and the reply is parsed into Bean. Bean.data carries the session token, the ids, the
 * customer name and a menu tree five levels deep, from MenuBean down to ChildrenBean4, where the
 * lower levels also carry an actionId. Each class in that tree implements Serializable because
 * DataBean is written out as a whole, and Java serialization follows every field into the nested
 * lists.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Signs in with account and password (LoginParam as JSON). The menu tree sets the permissions (LoginActivity.initPermission) and travels in the Intent extra "menus", so its beans are Serializable.
 */
public class LoginApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Login/Login";
    }

    /**
     * Built before sign-in, this instance sends whatever token MMKV already holds, or the default
     * when none is stored. The reply's own token arrives in Bean.data and is not written back to
     * MMKV here.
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

        /**
         * Field names must match the JSON keys exactly, accoutType included. If one is renamed,
         * the parser skips that key and the field keeps its default.
         */
        public static class DataBean implements Serializable {
            private String token;
            private int customerId;
            private int accoutType;
            private int dealerId;
            private int deptId;
            private String customerName;
            /**
             * Root of the menu tree: each level's children list holds the next nested type. A
             * children key below ChildrenBean4 has no field to land in and is not kept.
             */
            private List<MenuBean> menu;

            public String getToken() {
                return token;
            }

            public int getCustomerId() {
                return customerId;
            }

            public int getAccoutType() {
                return accoutType;
            }

            public int getDealerId() {
                return dealerId;
            }

            public int getDeptId() {
                return deptId;
            }

            public String getCustomerName() {
                return customerName;
            }

            public List<MenuBean> getMenu() {
                return menu;
            }

            /**
             * If any class below DataBean lacked Serializable, writing DataBean would throw
             * NotSerializableException at the first such object reached.
             */
            public static class MenuBean implements Serializable {
                private String name;
                private List<ChildrenBean> children;

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public static class ChildrenBean implements Serializable {
                    private String name;
                    private List<ChildrenBean2> children;

                    public String getName() {
                        return name;
                    }

                    public List<ChildrenBean2> getChildren() {
                        return children;
                    }

                    public static class ChildrenBean2 implements Serializable {
                        private String name;
                        private String actionId;
                        private List<ChildrenBean3> children;

                        public String getName() {
                            return name;
                        }

                        public String getActionId() {
                            return actionId;
                        }

                        public List<ChildrenBean3> getChildren() {
                            return children;
                        }

                        public static class ChildrenBean3 implements Serializable {
                            private String name;
                            private String actionId;
                            private List<ChildrenBean4> children;

                            public String getName() {
                                return name;
                            }

                            public String getActionId() {
                                return actionId;
                            }

                            public List<ChildrenBean4> getChildren() {
                                return children;
                            }

                            /**
                             * Leaf of the tree, with no children field. Deeper nesting in the
                             * reply is dropped.
                             */
                            public static class ChildrenBean4 implements Serializable {
                                private String name;
                                private String actionId;

                                public String getActionId() {
                                    return actionId;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
