/*
 * Carries one messageId string, set through the only method and null until then.
 */
package com.brisavia.jxb.bean;

public class MsgSetReadParam {

    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
