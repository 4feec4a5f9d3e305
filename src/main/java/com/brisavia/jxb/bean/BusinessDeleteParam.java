/*
 * Wraps a list of integer ids to delete, stored as the caller's list.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class BusinessDeleteParam {

    private List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
