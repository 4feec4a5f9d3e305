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

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getSendRange() {
        return sendRange;
    }

    public void setSendRange(int sendRange) {
        this.sendRange = sendRange;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public NoticeRangeParamBean getNoticeRangeParam() {
        return noticeRangeParam;
    }

    public void setNoticeRangeParam(NoticeRangeParamBean noticeRangeParam) {
        this.noticeRangeParam = noticeRangeParam;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public static class NoticeRangeParamBean implements Serializable {
        private String objId;

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }
    }
}
