/*
 * Collects one punch-card submission: ids for the record, user and attendance rules, plus the
 * attendance date and type. For both sign-in and sign-out it holds a status, address, photo,
 * description, coordinate string and time. It carries the same fields as
 * AttendanceDetailUpdateParam plus signTime and signOutTime. Setters store values unchanged, and
 * getters return them as stored.
 */
package com.brisavia.jxb.bean;

public class PunchCardAddParam {


    /**
     * id, userId and attendanceRulesId are ints, so each reads 0 until set.
     */
    private int id;
    private int userId;
    /**
     * The date and both time fields are plain Strings; their format is whatever the caller puts
     * in, since nothing here parses them.
     */
    private String attendanceDate;
    private int attendanceRulesId;
    /**
     * The sign fields and the signOut fields form two parallel groups of the same types, each set
     * separately, so filling one side leaves the other null.
     */
    private String signStatus;
    private String signAddress;
    private String signPhoto;
    private String signDesc;
    private String signOutStatus;
    private String signOutAddress;
    private String signOutPhoto;
    private String signOutDesc;
    /**
     * Each coordinate pair is kept as a single String rather than two numbers; how latitude and
     * longitude are joined is left to the caller.
     */
    private String signAddressLatLon;
    private String signOutAddressLatLon;
    /**
     * signTime and signOutTime are the only fields this class has beyond
     * AttendanceDetailUpdateParam.
     */
    private String signTime;
    private String signOutTime;
    /**
     * attendanceType is declared last but is an ordinary String field like the rest, with no fixed
     * set of values.
     */
    private String attendanceType;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        this.signOutTime = signOutTime;
    }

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
