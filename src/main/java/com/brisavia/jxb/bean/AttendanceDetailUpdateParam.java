/*
 * Collects the values of one attendance record for both sign-in and sign-out: a status, address,
 * photo, description and coordinate string for each side. It also holds the record id, user id,
 * date, rules id and type. Every field is a plain slot: setters store what they receive without
 * parsing or checking, and getters hand it back unchanged.
 */
package com.brisavia.jxb.bean;

public class AttendanceDetailUpdateParam {

    /**
     * attendanceType is a free String; no set of allowed values is enforced here.
     */
    private String attendanceType;
    /**
     * The int ids (id, userId, attendanceRulesId) default to 0 when never set, so a 0 cannot be
     * told apart from an unset value.
     */
    private int id;
    private int userId;
    /**
     * The date stays a String in whatever format the caller supplies; no parsing happens in this
     * class.
     */
    private String attendanceDate;
    private int attendanceRulesId;
    /**
     * Each of the four sign fields has a signOut counterpart of the same type; the two groups are
     * stored independently and never copied into each other.
     */
    private String signStatus;
    private String signAddress;
    /**
     * signPhoto is held as text only; this class does not load or check anything it refers to.
     */
    private String signPhoto;
    private String signDesc;
    private String signOutStatus;
    private String signOutAddress;
    private String signOutPhoto;
    private String signOutDesc;

    //签到地址经纬度
    private String signAddressLatLon;
    //签退地址经纬度
    private String signOutAddressLatLon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public int getAttendanceRulesId() {
        return attendanceRulesId;
    }

    public void setAttendanceRulesId(int attendanceRulesId) {
        this.attendanceRulesId = attendanceRulesId;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    public String getSignOutStatus() {
        return signOutStatus;
    }

    public void setSignOutStatus(String signOutStatus) {
        this.signOutStatus = signOutStatus;
    }

    public String getSignOutAddress() {
        return signOutAddress;
    }

    public void setSignOutAddress(String signOutAddress) {
        this.signOutAddress = signOutAddress;
    }

    public String getSignOutPhoto() {
        return signOutPhoto;
    }

    public void setSignOutPhoto(String signOutPhoto) {
        this.signOutPhoto = signOutPhoto;
    }

    public String getSignOutDesc() {
        return signOutDesc;
    }

    public void setSignOutDesc(String signOutDesc) {
        this.signOutDesc = signOutDesc;
    }

    public String getSignAddressLatLon() {
        return signAddressLatLon;
    }

    public void setSignAddressLatLon(String signAddressLatLon) {
        this.signAddressLatLon = signAddressLatLon;
    }

    public String getSignOutAddressLatLon() {
        return signOutAddressLatLon;
    }

    public void setSignOutAddressLatLon(String signOutAddressLatLon) {
        this.signOutAddressLatLon = signOutAddressLatLon;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }
}
