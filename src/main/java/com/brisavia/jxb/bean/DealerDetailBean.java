/*
 * An immutable name and value pair: both are fixed in the constructor and exposed only through
 * getters.
 */
package com.brisavia.jxb.bean;

public class DealerDetailBean {
    private String name;
    private String value;

    public DealerDetailBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
