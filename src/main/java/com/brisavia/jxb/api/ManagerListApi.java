/*
 * Maps the manager-list call: getApi gives the path, the annotated fields go out as headers, and
 * the reply's data array becomes a list of DataBean. Each DataBean is a manager name and id plus a
 * select flag.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;

/**
 * Request for ManagerList. The response is mapped onto Bean.
 */
public class ManagerListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Manager/ManagerList";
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
         * The data key here is a JSON array, not an object, so it maps straight to a list.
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

        public static class DataBean implements Serializable {
            private String managerName;
            private String managerId;
            /**
             * Starts false unless the reply sets it. The setter lets a caller mark an item as
             * chosen on the parsed object itself, and Serializable lets such an item travel in an
             * Intent or Bundle.
             */
            private boolean select;

            public String getManagerName() {
                return managerName;
            }

            public void setManagerName(String managerName) {
                this.managerName = managerName;
            }

            public String getManagerId() {
                return managerId;
            }

            public void setManagerId(String managerId) {
                this.managerId = managerId;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
