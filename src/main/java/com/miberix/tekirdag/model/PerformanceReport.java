/*
 * Maps a performance report reply: the shared result fields and a "performance_report_list" array
 * that Gson reads into PerformanceReportList elements in JSON order. The fields are set only by
 * Gson or the setters, and no method derives one from another.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformanceReport {
    @SerializedName("result_status")
    @Expose
    private Boolean resultStatus;
    @SerializedName("result_title")
    @Expose
    private String resultTitle;
    @SerializedName("result_message")
    @Expose
    private String resultMessage;
    @SerializedName("result_code")
    @Expose
    private Integer resultCode;
    /**
     * Null when the key is missing or JSON null, and empty for "[]". A caller that loops over the
     * list without a null check throws NullPointerException on a reply that carries only the
     * result fields.
     */
    @SerializedName("performance_report_list")
    @Expose
    private List<PerformanceReportList> performanceReportList = null;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public Boolean getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Boolean resultStatus) {
        this.resultStatus = resultStatus;
    }

    public List<PerformanceReportList> getPerformanceReportList() {
        return performanceReportList;
    }

    /**
     * Stores the caller's list reference without copying it, so the caller and this object share
     * one list.
     */
    public void setPerformanceReportList(List<PerformanceReportList> performanceReportList) {
        this.performanceReportList = performanceReportList;
    }
}
