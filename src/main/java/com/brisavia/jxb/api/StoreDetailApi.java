/*
 * Fetches one store's full record. The caller passes the store id to the constructor, and it
 * travels as a request parameter while token and appId go as headers. The reply's data is mapped
 * onto DataBean, which is Serializable so a loaded record can be written out whole with Java
 * serialization.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

/**
 * Request for StoreDetail. The response is mapped onto Bean.
 */
public class StoreDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Store/StoreDetail";
    }

    /**
     * Read once from the default MMKV store when the request is constructed, falling back to an
     * empty string.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String shopId;

    /**
     * The only constructor, so every request must be given a store id; a null id is stored as is.
     */
    public StoreDetailApi(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The response is mapped onto these fields by name.
     */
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
         * Every field is a String, int or double, so Java serialization of this class needs no
         * extra code.
         */
        public static class DataBean implements Serializable {
            private String shopName;
            private int shopId;
            private String shopCode;
            /**
             * lat and lon default to 0.0 when the reply omits them, which cannot be told apart
             * from a real zero coordinate.
             */
            private double lat;
            private double lon;
            private String creator;
            private String createTime;
            private String shopTypeName;
            /**
             * The int ids here (shopTypeId, salesAreaId, shopTagId) read 0 when absent, while the
             * String fields read null.
             */
            private int shopTypeId;
            private int salesAreaId;
            /**
             * dealerIds and dealerNames, like the manager and office staff pairs below, are each
             * held as one String rather than a list, so a caller wanting separate entries must
             * split them itself.
             */
            private String dealerIds;
            private String dealerNames;
            private String contactPerson;
            private String contactPhone;
            private String managerIds;
            private String managerNames;
            private String officeStaffIds;
            private String officeStaffNames;
            private String shopStatusName;
            private String cooperationStatus;
            private int shopTagId;
            private String shopTagName;
            private String shopLevelName;
            private String shopPicture;
            /**
             * The reply key is matched to this exact field name, so renaming the field stops this
             * value from being filled.
             */
            private String addressDeatails;
            private String salesAreaName;

            public String getShopName() {
                return shopName;
            }

            public int getShopId() {
                return shopId;
            }

            public String getShopCode() {
                return shopCode;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getShopTypeName() {
                return shopTypeName;
            }

            public int getShopTypeId() {
                return shopTypeId;
            }

            public int getSalesAreaId() {
                return salesAreaId;
            }

            public String getDealerIds() {
                return dealerIds;
            }

            public String getDealerNames() {
                return dealerNames;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getManagerIds() {
                return managerIds;
            }

            public String getManagerNames() {
                return managerNames;
            }

            public String getOfficeStaffIds() {
                return officeStaffIds;
            }

            public String getOfficeStaffNames() {
                return officeStaffNames;
            }

            public String getShopStatusName() {
                return shopStatusName;
            }

            public String getCooperationStatus() {
                return cooperationStatus;
            }

            public int getShopTagId() {
                return shopTagId;
            }

            public String getShopTagName() {
                return shopTagName;
            }

            public String getShopLevelName() {
                return shopLevelName;
            }

            public String getShopPicture() {
                return shopPicture;
            }

            public String getAddressDeatails() {
                return addressDeatails;
            }

            public String getSalesAreaName() {
                return salesAreaName;
            }
        }
    }
}
