/*
 * Collects a store's identity, classification, status, contact, location, tag and picture data,
 * plus three lists of linked people, in one mutable object. Fields change only through setters and
 * no getter exists, so the class never reads its own values. The three nested list types have the
 * same shape, a managerName and managerId pair, but are kept as separate classes, one per list.
 */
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
    /**
     * salesAreaId and shopTagId are ints that default to 0, while their matching name fields are
     * Strings that default to null. An id and its name are set independently, so nothing here
     * keeps them consistent.
     */
    private int salesAreaId;
    private String salesAreaName;
    private String addressDeatails;
    /**
     * The three list setters keep the caller's list reference; none of them copies the list,
     * checks for null or removes duplicates.
     */
    private List<DealerListBean> dealerList;
    private List<ManagerListBean> managerList;
    private List<OfficeStaffListBean> officeStaffList;
    private String shopTagName;
    private int shopTagId;
    private String shopLevelName;
    private String updator;
    private String creator;
    private String shopPicture;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public void setShopTypeId(String shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public void setShopStatusName(String shopStatusName) {
        this.shopStatusName = shopStatusName;
    }

    public void setCooperationStatus(String cooperationStatus) {
        this.cooperationStatus = cooperationStatus;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setSalesAreaId(int salesAreaId) {
        this.salesAreaId = salesAreaId;
    }

    public void setSalesAreaName(String salesAreaName) {
        this.salesAreaName = salesAreaName;
    }

    public void setAddressDeatails(String addressDeatails) {
        this.addressDeatails = addressDeatails;
    }

    public void setDealerList(List<DealerListBean> dealerList) {
        this.dealerList = dealerList;
    }

    public void setManagerList(List<ManagerListBean> managerList) {
        this.managerList = managerList;
    }

    public void setOfficeStaffList(List<OfficeStaffListBean> officeStaffList) {
        this.officeStaffList = officeStaffList;
    }

    public void setShopTagName(String shopTagName) {
        this.shopTagName = shopTagName;
    }

    public void setShopTagId(int shopTagId) {
        this.shopTagId = shopTagId;
    }

    public void setShopLevelName(String shopLevelName) {
        this.shopLevelName = shopLevelName;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setShopPicture(String shopPicture) {
        this.shopPicture = shopPicture;
    }

    /**
     * DealerListBean, ManagerListBean and OfficeStaffListBean all hold the same two String fields;
     * each entry names a person by managerName and managerId, whichever list it is in.
     */
    public static class DealerListBean {
        private String managerName;
        private String managerId;

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }
    }

    public static class ManagerListBean {
        private String managerName;
        private String managerId;

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }
    }

    public static class OfficeStaffListBean {
        private String managerName;
        private String managerId;

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }
    }
}
