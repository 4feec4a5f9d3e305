/*
 * Gathers a notice's title, digest, annex, body text, status and type codes, send range, pin flag,
 * cover and target range in one mutable object. Every member is a setter, so the object is written
 * field by field and its own code never reads it back.
 */
package com.brisavia.jxb.bean;

import java.io.Serializable;

/**
 * A new notice; the first step passes it to the second in an Intent.
 */
public class AddNoticeParam implements Serializable {

    private String noticeTitle;
    private String digest;
    private String annex;
    private String text;
    private int publishStatus;
    private int noticeType;
    private int sendRange;
    private int isTop;
    private NoticeRangeParamBean noticeRangeParam;
    private String cover;

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setSendRange(int sendRange) {
        this.sendRange = sendRange;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setNoticeRangeParam(NoticeRangeParamBean noticeRangeParam) {
        this.noticeRangeParam = noticeRangeParam;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Also implements Serializable because the outer object holds it as a field; Java
     * serialization of an AddNoticeParam with a non-null range would otherwise throw
     * NotSerializableException.
     */
    public static class NoticeRangeParamBean implements Serializable {
        private String objId;

        public void setObjId(String objId) {
            this.objId = objId;
        }
    }
}
