/*
 * Gathers one dealer's data: names and codes, customer type and tag, sales area, contact,
 * pictures, finance, invoice and logistics fields, plus two lists of people. The class and both
 * nested element types are Serializable, so a filled-in object can go through Java serialization
 * whole. For that to work, the lists passed in must also be Serializable implementations such as
 * ArrayList. Most fields have setters and many have getters, so a value written in one place can
 * be read back elsewhere.
 */
package com.brisavia.jxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes data serialized with the older shape fail to read back.
 */
public class AddDealerParam implements Serializable {
    /**
     * A String here, while the dealerId fields in the other beans are ints, so an int id must be
     * converted to text before setDealerId.
     */
    private String dealerId;
    /**
     * Holds OfficeStaffListBean entries; unlike managerList it also has a getter. Neither list is
     * copied on set, so later edits to the list passed in show up here.
     */
    private List<OfficeStaffListBean> officeStaffList;
    private String creatorAccount;
    private String updator;
    private String dealerName;
    private String dealerCode;
    private String customerTypeName;
    /**
     * Ids and names come in pairs (customerTypeId with customerTypeName, salesAreaId with
     * salesAreaName, customerTagId with customerTagName). Each is set on its own, so keeping a
     * pair matching is up to the caller, and the ids hold 0 when unset.
     */
    private int customerTypeId;
    private List<ManagerListBean> managerList;
    private String salesAreaName;
    private int salesAreaId;
    private String contactPerson;
    private String contactPhone;
    private String cooperationStatus;
    private String customerTagName;
    private int customerTagId;
    /**
     * shopPicture is write-only while idCardPicture has a getter; both are plain strings and
     * nothing here checks their content.
     */
    private String shopPicture;
    private String idCardPicture;
    private String remark;
    private String baseCategory;
    private String financeCategory;
    private String countryArea;
    private String dataFormat;
    private String taxCategory;
    private String enterpriseAddress;
    /**
     * mark, isRebate and isImprovePerformance are ints passed through unchecked, whereas isOnline
     * is a String, so a value cannot move between the two kinds without converting.
     */
    private int mark;
    private String invoiceType;
    private String invoiceAddress;
    private int isRebate;
    /**
     * updateTime and createTime are write-only strings with no format enforced here.
     */
    private String updateTime;
    private String createTime;
    private String belongBigArea;
    private String belongArea;
    private String channelType;
    private String bankNo;
    private String commonControl;
    private String saleMode;
    private String isOnline;
    private int isImprovePerformance;
    private String transferName;
    private String importOutport;
    private String expenseRate;
    private String expenseMinRate;
    private String baseInfoPrimary;
    private String logistics;
    /**
     * Setter only, with no getter; like remark, cooperationStatus and contactPhone, it cannot be
     * read back from this object.
     */
    private String fromClientType;

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public List<OfficeStaffListBean> getOfficeStaffList() {
        return officeStaffList;
    }

    public void setOfficeStaffList(List<OfficeStaffListBean> officeStaffList) {
        this.officeStaffList = officeStaffList;
    }

    public void setCreatorAccount(String creatorAccount) {
        this.creatorAccount = creatorAccount;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public void setCustomerTypeId(int customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public void setManagerList(List<ManagerListBean> managerList) {
        this.managerList = managerList;
    }

    public void setSalesAreaName(String salesAreaName) {
        this.salesAreaName = salesAreaName;
    }

    public void setSalesAreaId(int salesAreaId) {
        this.salesAreaId = salesAreaId;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCooperationStatus(String cooperationStatus) {
        this.cooperationStatus = cooperationStatus;
    }

    public void setCustomerTagName(String customerTagName) {
        this.customerTagName = customerTagName;
    }

    public void setCustomerTagId(int customerTagId) {
        this.customerTagId = customerTagId;
    }

    public void setShopPicture(String shopPicture) {
        this.shopPicture = shopPicture;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public void setIdCardPicture(String idCardPicture) {
        this.idCardPicture = idCardPicture;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBaseCategory() {
        return baseCategory;
    }

    public void setBaseCategory(String baseCategory) {
        this.baseCategory = baseCategory;
    }

    public String getFinanceCategory() {
        return financeCategory;
    }

    public void setFinanceCategory(String financeCategory) {
        this.financeCategory = financeCategory;
    }

    public String getCountryArea() {
        return countryArea;
    }

    public void setCountryArea(String countryArea) {
        this.countryArea = countryArea;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getTaxCategory() {
        return taxCategory;
    }

    public void setTaxCategory(String taxCategory) {
        this.taxCategory = taxCategory;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    /**
     * Returns the raw int, which is 0 when setIsRebate was never called.
     */
    public int getIsRebate() {
        return isRebate;
    }

    public void setIsRebate(int isRebate) {
        this.isRebate = isRebate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBelongBigArea() {
        return belongBigArea;
    }

    public void setBelongBigArea(String belongBigArea) {
        this.belongBigArea = belongBigArea;
    }

    public String getBelongArea() {
        return belongArea;
    }

    public void setBelongArea(String belongArea) {
        this.belongArea = belongArea;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getCommonControl() {
        return commonControl;
    }

    public void setCommonControl(String commonControl) {
        this.commonControl = commonControl;
    }

    public String getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(String saleMode) {
        this.saleMode = saleMode;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsImprovePerformance() {
        return isImprovePerformance;
    }

    public void setIsImprovePerformance(int isImprovePerformance) {
        this.isImprovePerformance = isImprovePerformance;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public String getImportOutport() {
        return importOutport;
    }

    public void setImportOutport(String importOutport) {
        this.importOutport = importOutport;
    }

    public String getExpenseRate() {
        return expenseRate;
    }

    public void setExpenseRate(String expenseRate) {
        this.expenseRate = expenseRate;
    }

    public String getExpenseMinRate() {
        return expenseMinRate;
    }

    public void setExpenseMinRate(String expenseMinRate) {
        this.expenseMinRate = expenseMinRate;
    }

    public String getBaseInfoPrimary() {
        return baseInfoPrimary;
    }

    public void setBaseInfoPrimary(String baseInfoPrimary) {
        this.baseInfoPrimary = baseInfoPrimary;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public void setFromClientType(String fromClientType) {
        this.fromClientType = fromClientType;
    }

    /**
     * Has the same two fields as OfficeStaffListBean but is a separate type with setters only. An
     * entry cannot move between managerList and officeStaffList without building a new object, and
     * its values cannot be read back.
     */
    public static class ManagerListBean implements Serializable {
        private String managerName;
        private String managerId;

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }
    }

    /**
     * Adds a getter for managerName but none for managerId, so only the name can be read back from
     * an entry; being Serializable lets a list of these travel with the outer object.
     */
    public static class OfficeStaffListBean implements Serializable {
        private String managerName;
        private String managerId;

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }
    }
}
