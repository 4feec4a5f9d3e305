/*
 * Holds one area name set by the constructor; having no setter, it never changes afterwards.
 */
package com.brisavia.jxb.bean;

public class CountryAreaEvent {

    private String countrtyAreaName;

    public CountryAreaEvent(String countrtyAreaName) {
        this.countrtyAreaName = countrtyAreaName;
    }

    public String getCountrtyAreaName() {
        return countrtyAreaName;
    }
}
