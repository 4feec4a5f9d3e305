/*
 * Carries one messageType string, set through the only method and null until then.
 */
package com.brisavia.jxb.bean;

public class MsgSetReadAllParam {

    private String messageType;

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
