/*
 * Holds the same customer id, customer type and task id trio as the info-and-visit-task request,
 * set field by field.
 */
package com.brisavia.jxb.bean;

public class CustomerSelectVisitParam {
    private String customerId;
    private int customerType;
    private int taskId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
