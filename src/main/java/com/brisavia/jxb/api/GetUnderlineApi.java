/*
 * Bean.data lists DataBean users, and each carries its id, its name and a dealerBelowUser list of
 * DealerBelowUserBean entries with the same two fields, so callers read the outer list first and
 * then each inner list.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The subordinates of a user, each with the dealer staff below them (GetUnderlineParam as JSON).
 */
public class GetUnderlineApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/User/GetUnderline";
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

        public static class DataBean {
            /**
             * A primitive int, so an id missing from the reply reads as 0.
             */
            private int userId;
            private String userName;
            /**
             * Keeps its default null for a user whose reply has no such list, so check before
             * iterating.
             */
            private List<DealerBelowUserBean> dealerBelowUser;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public List<DealerBelowUserBean> getDealerBelowUser() {
                return dealerBelowUser;
            }

            /**
             * Shares DataBean's id and name fields but has no nested list, so the structure stops
             * at two levels.
             */
            public static class DealerBelowUserBean {
                private int userId;
                private String userName;

                public int getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
                }
            }
        }
    }
}
