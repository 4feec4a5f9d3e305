package com.brisavia.jxb.bean;

import java.util.List;

public class PromotionUserExamineWriteoffParam {

    private int planId;
    private List<Integer> shopId;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public List<Integer> getShopId() {
        return shopId;
    }

    public void setShopId(List<Integer> shopId) {
        this.shopId = shopId;
    }
}
