package com.brisavia.jxb.bean;

public class DeleteSingleMsgParam {

    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
