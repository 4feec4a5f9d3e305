/*
 * Fetches one page of write-off records with only the token and appId headers. The reply holds
 * totalItems and a list of records. Each record is Serializable, so a whole row can be passed on
 * as one object. Its writeoffId is the same int type that the WriteoffOtherDetailApi constructor
 * takes.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

public class WriteoffRecordPageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/api/Writeoff/WriteoffRecordPage";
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

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Count across all pages, not the length of pageList, which holds at most one page of
             * them.
             */
            private int totalItems;
            private List<PageListBean> pageList;

            public int getTotalItems() {
                return totalItems;
            }

            public List<PageListBean> getPageList() {
                return pageList;
            }

            /**
             * Implements Serializable without a serialVersionUID, so Java derives one from the
             * class shape; adding or removing a field makes rows serialized before the change
             * unreadable. Amounts and counts such as shopCount are Strings, so any sum needs
             * parsing first.
             */
            public static class PageListBean implements Serializable {
                /**
                 * Status as a raw int with no mapping in this class; it is 0 when the reply leaves
                 * it out.
                 */
                private int state;
                private String shopCount;
                private String ysbAmount;
                private String dealerCode;
                /**
                 * Int id of the write-off, the same type taken by the WriteoffOtherDetailApi
                 * constructor.
                 */
                private int writeoffId;
                private String code;
                private String dealerName;
                private String hxsqAmount;
                private String pfsqAmount;
                private String creator;
                private String createTime;
                private String nqhxAmount;
                private String nqRemarks;
                private String cwhxAmount;
                private String cwRemarks;
                /**
                 * This field and annexJosn are each kept as a single string; the bean neither
                 * splits nor parses them.
                 */
                private String photoJosn;
                private String annexJosn;

                public int getState() {
                    return state;
                }

                public String getShopCount() {
                    return shopCount;
                }

                public String getYsbAmount() {
                    return ysbAmount;
                }

                public String getDealerCode() {
                    return dealerCode;
                }

                public int getWriteoffId() {
                    return writeoffId;
                }

                public String getCode() {
                    return code;
                }

                public String getDealerName() {
                    return dealerName;
                }

                public String getHxsqAmount() {
                    return hxsqAmount;
                }

                public String getPfsqAmount() {
                    return pfsqAmount;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getNqhxAmount() {
                    return nqhxAmount;
                }

                public String getNqRemarks() {
                    return nqRemarks;
                }

                public String getCwhxAmount() {
                    return cwhxAmount;
                }

                public String getCwRemarks() {
                    return cwRemarks;
                }

                public String getPhotoJosn() {
                    return photoJosn;
                }

                public String getAnnexJosn() {
                    return annexJosn;
                }
            }
        }
    }
}
