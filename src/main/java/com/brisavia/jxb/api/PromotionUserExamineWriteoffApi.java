/*
 * Supplies a constant request path and the reply types that go with it. The token, read from the
 * default MMKV store at construction, and a fixed app id are exposed as header fields. The reply
 * Bean holds code, message and a DataBean whose string and int fields fall into nq and cw prefixed
 * groups, plus operate, sqr, sqrbm, state and writeoffId. All of these are plain holders with no
 * checks, defaults beyond Java's, or derived values.
 */
package com.brisavia.jxb.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Takes no arguments and holds only the two headers, so instances differ only in the token
 * captured when each was created.
 */
public class PromotionUserExamineWriteoffApi implements IRequestApi {

    /**
     * Evaluated once per construction. A token saved to MMKV afterwards is not seen by an instance
     * that already exists.
     */
    @HttpHeader
    private String token = MMKV.defaultMMKV().decodeString("token", "");
    @HttpHeader
    private String appId = "YOUR_APP_ID";
    /**
     * Always the same path. No instance data is appended.
     */
    @Override
    public String getApi() {
        return "/api/PromotionWriteoff/PromotionUserExamineWriteoff2";
    }


    /**
     * Static and final. It is created without an outer instance, data reads null until setData is
     * called, and code reads 0 until setCode is called.
     */
    public final static  class Bean {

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

        /**
         * Field order here has no effect on behaviour. Java allows accessors to refer to a field
         * declared below them, which is how the sqrbm accessors work.
         */
        public static class DataBean {

            private String operate;

            public String getOperate() {
                return operate;
            }

            public void setOperate(String operate) {
                this.operate = operate;
            }

            /**
             * Stored as given, and null when never set.
             */
            private String sqr;

            public String getSqr() {
                return sqr;
            }

            public void setSqr(String sqr) {
                this.sqr = sqr;
            }

            /**
             * Returns sqrbm, which is declared further down the class. The field's position does
             * not change what this returns.
             */
            public String getSqrbm() {
                return sqrbm;
            }


            public void setSqrbm(String sqrbm) {
                this.sqrbm = sqrbm;
            }

            private String sqrbm;

            private String cwRemarks;
            private String nqCreateTime;
            /**
             * cwState, nqState and state default to 0 and are set independently. Nothing here
             * derives one from another or limits their range.
             */
            private int cwState;
            private String nqDeptName;
            private String nqUserName;
            private int state;
            private String cwUserName;
            private String cwDeptName;
            private int nqState;
            /**
             * Both create times stay as raw strings, so this class never parses, compares or
             * orders them.
             */
            private String cwCreateTime;
            private String nqRemarks;
            /**
             * Defaults to 0 when never set, which cannot be told apart here from an id that really
             * is 0.
             */
            private int writeoffId;

            public String getCwRemarks() {
                return cwRemarks;
            }

            public void setCwRemarks(String cwRemarks) {
                this.cwRemarks = cwRemarks;
            }

            public String getNqCreateTime() {
                return nqCreateTime;
            }

            public void setNqCreateTime(String nqCreateTime) {
                this.nqCreateTime = nqCreateTime;
            }

            public int getCwState() {
                return cwState;
            }

            public void setCwState(int cwState) {
                this.cwState = cwState;
            }

            public String getNqDeptName() {
                return nqDeptName;
            }

            public void setNqDeptName(String nqDeptName) {
                this.nqDeptName = nqDeptName;
            }

            public String getNqUserName() {
                return nqUserName;
            }

            public void setNqUserName(String nqUserName) {
                this.nqUserName = nqUserName;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCwUserName() {
                return cwUserName;
            }

            public void setCwUserName(String cwUserName) {
                this.cwUserName = cwUserName;
            }

            public String getCwDeptName() {
                return cwDeptName;
            }

            public void setCwDeptName(String cwDeptName) {
                this.cwDeptName = cwDeptName;
            }

            public int getNqState() {
                return nqState;
            }

            public void setNqState(int nqState) {
                this.nqState = nqState;
            }

            public String getCwCreateTime() {
                return cwCreateTime;
            }

            public void setCwCreateTime(String cwCreateTime) {
                this.cwCreateTime = cwCreateTime;
            }

            public String getNqRemarks() {
                return nqRemarks;
            }

            public void setNqRemarks(String nqRemarks) {
                this.nqRemarks = nqRemarks;
            }

            public int getWriteoffId() {
                return writeoffId;
            }

            public void setWriteoffId(int writeoffId) {
                this.writeoffId = writeoffId;
            }
        }
    }
}
