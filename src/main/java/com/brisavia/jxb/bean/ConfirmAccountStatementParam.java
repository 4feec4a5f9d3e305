/*
 * Names, by String id, the account statement to confirm.
 */
package com.brisavia.jxb.bean;

public class ConfirmAccountStatementParam {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
