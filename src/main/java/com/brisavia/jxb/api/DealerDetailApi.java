package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Request for DealerDetail. The response is mapped onto Bean.
 */
public class DealerDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Dealer/DealerDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String dealerId;

    public DealerDetailApi(String dealerId) {
        this.dealerId = dealerId;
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

        public static class DataBean {
            private String dealerName;
            private String dealerCode;
            private int customerTypeId;
            private String customerTypeName;
            private String managerIds;
            private String managerNames;
            private int salesAreaId;
            private String salesAreaName;
            private String contactPerson;
            private String contactPhone;
            private String cooperationStatus;
            private int customerTagId;
            private String customerTagName;
            private String shopPicture;
            private String idCardPicture;
            private String remark;
            private String creatorAccount;
            private String belongBigArea;
            private String belongArea;
            private String channelType;
            private String bankNo;
            private String commonControl;
            private String saleMode;
            private String isOnline;
            private String officeStaffNames;
            private String officeStaffIds;
            private int isImprovePerformance;
            private String transferName;
            private String importOutport;
            private String expenseRate;
            private String baseInfoPrimary;
            private String logistics;
            private String baseCategory;
            private String financeCategory;
            private String countryArea;
            private String dataFormat;
            private String taxCategory;
            private String enterpriseAddress;
            private int mark;
            private String invoiceType;
            private String invoiceAddress;
            private int isRebate;
            private String fromClientType;
            private int dealerId;
            private double lat;
            private double lon;
            private String expenseMinRate;
            private String createTime;
            private String creator;
            private String updateTime;
            private String updator;
            private String createMode;

            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
            }

            public int getCustomerTypeId() {
                return customerTypeId;
            }

            public void setCustomerTypeId(int customerTypeId) {
                this.customerTypeId = customerTypeId;
            }

            public String getCustomerTypeName() {
                return customerTypeName;
            }

            public void setCustomerTypeName(String customerTypeName) {
                this.customerTypeName = customerTypeName;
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

            public String getCooperationStatus() {
                return cooperationStatus;
            }

            public void setCooperationStatus(String cooperationStatus) {
                this.cooperationStatus = cooperationStatus;
            }

            public int getCustomerTagId() {
                return customerTagId;
            }

            public void setCustomerTagId(int customerTagId) {
                this.customerTagId = customerTagId;
            }

            public String getCustomerTagName() {
                return customerTagName;
            }

            public void setCustomerTagName(String customerTagName) {
                this.customerTagName = customerTagName;
            }

            public String getShopPicture() {
                return shopPicture;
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCreatorAccount() {
                return creatorAccount;
            }

            public void setCreatorAccount(String creatorAccount) {
                this.creatorAccount = creatorAccount;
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

            public String getOfficeStaffNames() {
                return officeStaffNames;
            }

            public void setOfficeStaffNames(String officeStaffNames) {
                this.officeStaffNames = officeStaffNames;
            }

            public String getOfficeStaffIds() {
                return officeStaffIds;
            }

            public void setOfficeStaffIds(String officeStaffIds) {
                this.officeStaffIds = officeStaffIds;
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

            public int getIsRebate() {
                return isRebate;
            }

            public void setIsRebate(int isRebate) {
                this.isRebate = isRebate;
            }

            public String getFromClientType() {
                return fromClientType;
            }

            public void setFromClientType(String fromClientType) {
                this.fromClientType = fromClientType;
            }

            public int getDealerId() {
                return dealerId;
            }

            public void setDealerId(int dealerId) {
                this.dealerId = dealerId;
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

            public String getExpenseMinRate() {
                return expenseMinRate;
            }

            public void setExpenseMinRate(String expenseMinRate) {
                this.expenseMinRate = expenseMinRate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUpdator() {
                return updator;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public String getCreateMode() {
                return createMode;
            }
        }
    }
}
