/*
 * Collects the details of one dealer staff account in a single mutable object filled through
 * setters. The class has no getters and never reads its fields back, so each setter overwrites its
 * field and the last call wins.
 */
package com.brisavia.jxb.bean;

public class AddDealerStaffParam {

    /**
     * userId and mark are ints and stay 0 if their setters are never called; each String field
     * stays null until set.
     */
    private int userId;
    private String phone;
    private String account;
    private String lastestLoginTime;
    private int mark;
    private String name;
    private String gender;
    private String dealerName;
    private String dealerId;
    private String positionName;
    private String positionId;
    private String roleName;
    private String roleId;
    /**
     * Kept exactly as passed to setPassword, as a plain String, with no change made by this class.
     */
    private String password;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLastestLoginTime(String lastestLoginTime) {
        this.lastestLoginTime = lastestLoginTime;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
