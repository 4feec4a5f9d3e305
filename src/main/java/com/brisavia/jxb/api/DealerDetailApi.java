/*
 * Describes the EasyHttp request for one dealer's detail record, keyed by the dealerId passed to
 * the constructor. The stored token and a fixed appId go out as headers, and dealerId goes out as
 * a request parameter. The reply maps onto Bean, whose DataBean is a wide flat record with names,
 * ids, contacts, pictures, finance and invoice fields, coordinates and audit fields. Most of these
 * fields are strings.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Request for DealerDetail. The response is mapped onto Bean.
 */
public class DealerDetailApi implements IRequestApi {
    /**
     * Called by the HTTP layer for the path; the dealer is chosen by the dealerId field, not by
     * the path.
     */
    @Override
    public String getApi() {
        return "/api/Dealer/DealerDetail";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    private String dealerId;

    /**
     * Takes the id as a String, which matches the String dealerId returned by DealerListApi and
     * DealerForOrderApi list entries.
     */
    public DealerDetailApi(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * The response is mapped onto these fields by name.
     */
    public static final class Bean {
        /**
         * A 0 code here means the key was absent, because int fields keep their default.
         */
        private int code;
        private String message;
        /**
         * Null when the server returns no data, so callers check it before reading any detail
         * field.
         */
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

        public static class DataBean {
            private String dealerName;
            private String dealerCode;
            /**
             * Pairs with customerTypeName; both come straight from the reply without
             * cross-checking.
             */
            private int customerTypeId;
            private String customerTypeName;
            /**
             * Kept as a single String, as is managerNames, so any list of ids must be split by the
             * caller.
             */
            private String managerIds;
            private String managerNames;
            /**
             * Stays 0 when the reply omits it, like every int field in this record.
             */
            private int salesAreaId;
            private String salesAreaName;
            private String contactPerson;
            private String contactPhone;
            private String cooperationStatus;
            private int customerTagId;
            private String customerTagName;
            /**
             * Mapped as a String, as is idCardPicture, with no loading or decoding done here.
             */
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
            /**
             * A String, unlike the int flags such as isRebate, so compare it as text.
             */
            private String isOnline;
            private String officeStaffNames;
            private String officeStaffIds;
            /**
             * An int flag; read it with numeric comparison.
             */
            private int isImprovePerformance;
            private String transferName;
            private String importOutport;
            /**
             * Kept as a String, as is expenseMinRate, so arithmetic needs parsing first.
             */
            private String expenseRate;
            private String baseInfoPrimary;
            private String logistics;
            private String baseCategory;
            private String financeCategory;
            private String countryArea;
            private String dataFormat;
            private String taxCategory;
            private String enterpriseAddress;
            /**
             * An int that reads 0 when the key is absent.
             */
            private int mark;
            private String invoiceType;
            private String invoiceAddress;
            private int isRebate;
            private String fromClientType;
            /**
             * An int here, while the constructor and the list APIs use a String id, so convert
             * before comparing the two.
             */
            private int dealerId;
            /**
             * A missing coordinate reads 0.0 and cannot be told apart from a real zero.
             */
            private double lat;
            private double lon;
            private String expenseMinRate;
            /**
             * Timestamps, as are updateTime and the other audit fields, stay unparsed Strings.
             */
            private String createTime;
            private String creator;
            private String updateTime;
            private String updator;
            private String createMode;

            public String getDealerName() {
                return dealerName;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public int getCustomerTypeId() {
                return customerTypeId;
            }

            public String getCustomerTypeName() {
                return customerTypeName;
            }

            public String getManagerIds() {
                return managerIds;
            }

            public String getManagerNames() {
                return managerNames;
            }

            public int getSalesAreaId() {
                return salesAreaId;
            }

            public String getSalesAreaName() {
                return salesAreaName;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getCooperationStatus() {
                return cooperationStatus;
            }

            public int getCustomerTagId() {
                return customerTagId;
            }

            public String getCustomerTagName() {
                return customerTagName;
            }

            public String getShopPicture() {
                return shopPicture;
            }

            public String getIdCardPicture() {
                return idCardPicture;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreatorAccount() {
                return creatorAccount;
            }

            public String getBelongBigArea() {
                return belongBigArea;
            }

            public String getBelongArea() {
                return belongArea;
            }

            public String getChannelType() {
                return channelType;
            }

            public String getBankNo() {
                return bankNo;
            }

            public String getCommonControl() {
                return commonControl;
            }

            public String getSaleMode() {
                return saleMode;
            }

            public String getIsOnline() {
                return isOnline;
            }

            public String getOfficeStaffNames() {
                return officeStaffNames;
            }

            public String getOfficeStaffIds() {
                return officeStaffIds;
            }

            public int getIsImprovePerformance() {
                return isImprovePerformance;
            }

            public String getTransferName() {
                return transferName;
            }

            public String getImportOutport() {
                return importOutport;
            }

            public String getExpenseRate() {
                return expenseRate;
            }

            public String getBaseInfoPrimary() {
                return baseInfoPrimary;
            }

            public String getLogistics() {
                return logistics;
            }

            public String getBaseCategory() {
                return baseCategory;
            }

            public String getFinanceCategory() {
                return financeCategory;
            }

            public String getCountryArea() {
                return countryArea;
            }

            public String getDataFormat() {
                return dataFormat;
            }

            public String getTaxCategory() {
                return taxCategory;
            }

            public String getEnterpriseAddress() {
                return enterpriseAddress;
            }

            public int getMark() {
                return mark;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public String getInvoiceAddress() {
                return invoiceAddress;
            }

            public int getIsRebate() {
                return isRebate;
            }

            public String getFromClientType() {
                return fromClientType;
            }

            public int getDealerId() {
                return dealerId;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public String getExpenseMinRate() {
                return expenseMinRate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdator() {
                return updator;
            }

            public String getCreateMode() {
                return createMode;
            }
        }
    }
}
