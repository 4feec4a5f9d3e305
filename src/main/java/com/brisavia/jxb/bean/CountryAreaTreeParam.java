/*
 * Filters an area tree by name and by an int enablestate that defaults to 0.
 */
package com.brisavia.jxb.bean;

public class CountryAreaTreeParam {
    private String name;
    private int enablestate;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnablestate(int enablestate) {
        this.enablestate = enablestate;
    }
}
