/*
 * Pairs one plan id with a list of shop ids; the list setter keeps the caller's list reference.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class PromotionUserExamineWriteoffParam {

    private int planId;
    private List<Integer> shopId;

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setShopId(List<Integer> shopId) {
        this.shopId = shopId;
    }
}
