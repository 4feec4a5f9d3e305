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

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String shopId;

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

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String shopName;
            private int shopId;
            private String shopCode;
            private double lat;
            private double lon;
            private String creator;
            private String createTime;
            private String shopTypeName;
            private int shopTypeId;
            private int salesAreaId;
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
            private String addressDeatails;
            private String salesAreaName;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getShopCode() {
                return shopCode;
            }

            public void setShopCode(String shopCode) {
                this.shopCode = shopCode;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getShopTypeName() {
                return shopTypeName;
            }

            public void setShopTypeName(String shopTypeName) {
                this.shopTypeName = shopTypeName;
            }

            public int getShopTypeId() {
                return shopTypeId;
            }

            public void setShopTypeId(int shopTypeId) {
                this.shopTypeId = shopTypeId;
            }

            public int getSalesAreaId() {
                return salesAreaId;
            }

            public void setSalesAreaId(int salesAreaId) {
                this.salesAreaId = salesAreaId;
            }

            public String getDealerIds() {
                return dealerIds;
            }

            public void setDealerIds(String dealerIds) {
                this.dealerIds = dealerIds;
            }

            public String getDealerNames() {
                return dealerNames;
            }

            public void setDealerNames(String dealerNames) {
                this.dealerNames = dealerNames;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public void setContactPerson(String contactPerson) {
                this.contactPerson = contactPerson;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getManagerIds() {
                return managerIds;
            }

            public void setManagerIds(String managerIds) {
                this.managerIds = managerIds;
            }

            public String getManagerNames() {
                return managerNames;
            }

            public void setManagerNames(String managerNames) {
                this.managerNames = managerNames;
            }

            public String getOfficeStaffIds() {
                return officeStaffIds;
            }

            public void setOfficeStaffIds(String officeStaffIds) {
                this.officeStaffIds = officeStaffIds;
            }

            public String getOfficeStaffNames() {
                return officeStaffNames;
            }

            public void setOfficeStaffNames(String officeStaffNames) {
                this.officeStaffNames = officeStaffNames;
            }

            public String getShopStatusName() {
                return shopStatusName;
            }

            public void setShopStatusName(String shopStatusName) {
                this.shopStatusName = shopStatusName;
            }

            public String getCooperationStatus() {
                return cooperationStatus;
            }

            public void setCooperationStatus(String cooperationStatus) {
                this.cooperationStatus = cooperationStatus;
            }

            public int getShopTagId() {
                return shopTagId;
            }

            public void setShopTagId(int shopTagId) {
                this.shopTagId = shopTagId;
            }

            public String getShopTagName() {
                return shopTagName;
            }

            public void setShopTagName(String shopTagName) {
                this.shopTagName = shopTagName;
            }

            public String getShopLevelName() {
                return shopLevelName;
            }

            public void setShopLevelName(String shopLevelName) {
                this.shopLevelName = shopLevelName;
            }

            public String getShopPicture() {
                return shopPicture;
            }

            public void setShopPicture(String shopPicture) {
                this.shopPicture = shopPicture;
            }

            public String getAddressDeatails() {
                return addressDeatails;
            }

            public void setAddressDeatails(String addressDeatails) {
                this.addressDeatails = addressDeatails;
            }

            public String getSalesAreaName() {
                return salesAreaName;
            }

            public void setSalesAreaName(String salesAreaName) {
                this.salesAreaName = salesAreaName;
            }
        }
    }
}
