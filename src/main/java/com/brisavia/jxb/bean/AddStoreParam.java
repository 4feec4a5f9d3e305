package com.brisavia.jxb.bean;

import java.util.List;

public class AddStoreParam {
    private String shopId;
    private String shopName;
    private String shopCode;
    private String shopTypeName;
    private String shopTypeId;
    private String shopStatusName;
    private String cooperationStatus;
    private String contactPerson;
    private String contactPhone;
    private int salesAreaId;
    private String salesAreaName;
    private String addressDeatails;
    private List<DealerListBean> dealerList;
    private List<ManagerListBean> managerList;
    private List<OfficeStaffListBean> officeStaffList;
    private String shopTagName;
    private int shopTagId;
    private String shopLevelName;
    private String updator;
    private String creator;
    private String shopPicture;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public String getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(String shopTypeId) {
        this.shopTypeId = shopTypeId;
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

    public int getSalesAreaId() {
        return salesAreaId;
    }

    public void setSalesAreaId(int salesAreaId) {
        this.salesAreaId = salesAreaId;
    }

    public String getSalesAreaName() {
        return salesAreaName;
    }

    public void setSalesAreaName(String salesAreaName) {
        this.salesAreaName = salesAreaName;
    }

    public String getAddressDeatails() {
        return addressDeatails;
    }

    public void setAddressDeatails(String addressDeatails) {
        this.addressDeatails = addressDeatails;
    }

    public List<DealerListBean> getDealerList() {
        return dealerList;
    }

    public void setDealerList(List<DealerListBean> dealerList) {
        this.dealerList = dealerList;
    }

    public List<ManagerListBean> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<ManagerListBean> managerList) {
        this.managerList = managerList;
    }

    public List<OfficeStaffListBean> getOfficeStaffList() {
        return officeStaffList;
    }

    public void setOfficeStaffList(List<OfficeStaffListBean> officeStaffList) {
        this.officeStaffList = officeStaffList;
    }

    public String getShopTagName() {
        return shopTagName;
    }

    public void setShopTagName(String shopTagName) {
        this.shopTagName = shopTagName;
    }

    public int getShopTagId() {
        return shopTagId;
    }

    public void setShopTagId(int shopTagId) {
        this.shopTagId = shopTagId;
    }

    public String getShopLevelName() {
        return shopLevelName;
    }

    public void setShopLevelName(String shopLevelName) {
        this.shopLevelName = shopLevelName;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getShopPicture() {
        return shopPicture;
    }

    public void setShopPicture(String shopPicture) {
        this.shopPicture = shopPicture;
    }

    public static class DealerListBean {
        private String managerName;
        private String managerId;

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
    }

    public static class ManagerListBean {
        private String managerName;
        private String managerId;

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
    }

    public static class OfficeStaffListBean {
        private String managerName;
        private String managerId;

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
    }
}
