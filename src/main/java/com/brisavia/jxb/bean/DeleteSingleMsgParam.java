/*
 * Names one message to delete by its String id.
 */
package com.brisavia.jxb.bean;

public class DeleteSingleMsgParam {

    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
