package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class WriteoffRecordPagePromotionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Writeoff/WriteoffRecordPagePromotion";
    }

    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";

    public static final class Bean {
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public void setTotalItems(int totalItems) {
                this.totalItems = totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            public void setPageList(List<PageListBean> pageList) {
                this.pageList = pageList;
            }

            public static class PageListBean implements Serializable {
                private int state;
                private String shopCount;
                private String ysbAmount;
                private String dealerCode;
                private int writeoffId;
                private String code;
                private String hxsqAmount;
                private String pfsqAmount;
                private String creator;
                private String createTime;
                private String nqhxAmount;
                private String nqRemarks;
                private String cwhxAmount;
                private String cwRemarks;
                private String photoJosn;
                private String annexJosn;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getShopCount() {
                    return shopCount;
                }

                public void setShopCount(String shopCount) {
                    this.shopCount = shopCount;
                }

                public String getYsbAmount() {
                    return ysbAmount;
                }

                public void setYsbAmount(String ysbAmount) {
                    this.ysbAmount = ysbAmount;
                }

                public String getDealerCode() {
                    return dealerCode;
                }

                public void setDealerCode(String dealerCode) {
                    this.dealerCode = dealerCode;
                }

                public int getWriteoffId() {
                    return writeoffId;
                }

                public void setWriteoffId(int writeoffId) {
                    this.writeoffId = writeoffId;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getHxsqAmount() {
                    return hxsqAmount;
                }

                public void setHxsqAmount(String hxsqAmount) {
                    this.hxsqAmount = hxsqAmount;
                }

                public String getPfsqAmount() {
                    return pfsqAmount;
                }

                public void setPfsqAmount(String pfsqAmount) {
                    this.pfsqAmount = pfsqAmount;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getNqhxAmount() {
                    return nqhxAmount;
                }

                public void setNqhxAmount(String nqhxAmount) {
                    this.nqhxAmount = nqhxAmount;
                }

                public String getNqRemarks() {
                    return nqRemarks;
                }

                public void setNqRemarks(String nqRemarks) {
                    this.nqRemarks = nqRemarks;
                }

                public String getCwhxAmount() {
                    return cwhxAmount;
                }

                public void setCwhxAmount(String cwhxAmount) {
                    this.cwhxAmount = cwhxAmount;
                }

                public String getCwRemarks() {
                    return cwRemarks;
                }

                public void setCwRemarks(String cwRemarks) {
                    this.cwRemarks = cwRemarks;
                }

                public String getPhotoJosn() {
                    return photoJosn;
                }

                public void setPhotoJosn(String photoJosn) {
                    this.photoJosn = photoJosn;
                }

                public String getAnnexJosn() {
                    return annexJosn;
                }

                public void setAnnexJosn(String annexJosn) {
                    this.annexJosn = annexJosn;
                }
            }
        }
    }
}
