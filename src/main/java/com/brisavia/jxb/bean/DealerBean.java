/*
 * Read-only view of a dealer's name, type, code and address: only getters exist, and no method in
 * the class assigns the fields.
 */
package com.brisavia.jxb.bean;

public class DealerBean {
    private String name;
    private String type;
    private String code;
    private String address;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }
}
