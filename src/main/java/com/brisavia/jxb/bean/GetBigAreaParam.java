/*
 * Carries one name string, set through the only method and never read here.
 */
package com.brisavia.jxb.bean;


public class GetBigAreaParam {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
