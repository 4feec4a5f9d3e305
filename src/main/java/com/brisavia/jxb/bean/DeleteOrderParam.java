/*
 * Wraps the String ids of orders to delete, keeping the caller's list.
 */
package com.brisavia.jxb.bean;

import java.util.List;

public class DeleteOrderParam {

    private List<String> orderIds;

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}
