/*
 * Holds one int id, written only through setId.
 */
package com.brisavia.jxb.bean;

public class NoticeDetailParam {

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
