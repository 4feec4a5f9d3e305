/*
 * Holds the fields for editing one staff account: user id, account, identity and bank details, a
 * mark, an account type and a role id, each written through its own setter with no getters.
 */
package com.brisavia.jxb.bean;

public class EditStaffJinzaiParam {

    private int userId;
    private String account;
    private String idCard;
    private String bankCard;
    private String openBank;
    private String openAddress;
    /**
     * mark and accountType are int codes whose allowed values are not fixed here; left unset they
     * stay 0.
     */
    private int mark;
    private int accountType;
    /**
     * roleId is a String, although userId is an int.
     */
    private String roleId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public void setOpenAddress(String openAddress) {
        this.openAddress = openAddress;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
