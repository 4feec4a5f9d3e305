/*
 * Carries a list of integer price ids, set through its only method.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class GoodsPriceDeleteParam {

    private List<Integer> priceIds;

    public void setPriceIds(List<Integer> priceIds) {
        this.priceIds = priceIds;
    }
}
