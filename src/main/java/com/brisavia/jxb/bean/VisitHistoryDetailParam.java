/*
 * Identifies one visit-history lookup by customer id (a String), customer type, user id and task
 * id. All are set-only, and the ints read 0 until set.
 */
package com.brisavia.jxb.bean;

public class VisitHistoryDetailParam {
    private String customerId;
    private int userId;
    private int customerType;
    private int taskId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
