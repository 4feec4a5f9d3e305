/*
 * Carries one evaluation of a record: the record id, an int evaluateState, and opinion and remarks
 * strings.
 */
package com.brisavia.jxb.bean;

public class ReportEvaluateParam {

    private int recordId;
    /**
     * evaluateState is a bare int with no named constants or range check here, so any int,
     * including the default 0, is accepted.
     */
    private int evaluateState;
    private String evaluateOpinion;
    private String evaluateRemarks;


    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getEvaluateState() {
        return evaluateState;
    }

    public void setEvaluateState(int evaluateState) {
        this.evaluateState = evaluateState;
    }

    public String getEvaluateOpinion() {
        return evaluateOpinion;
    }

    public void setEvaluateOpinion(String evaluateOpinion) {
        this.evaluateOpinion = evaluateOpinion;
    }

    public String getEvaluateRemarks() {
        return evaluateRemarks;
    }

    public void setEvaluateRemarks(String evaluateRemarks) {
        this.evaluateRemarks = evaluateRemarks;
    }
}
