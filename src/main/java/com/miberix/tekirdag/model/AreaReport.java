/*
 * Maps a report reply: the shared result_status, result_code, result_title and result_message
 * fields, followed by an "area_report_list" array whose elements Gson turns into AreaReportList
 * rows. This class only holds the reference to that list.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaReport {
    @SerializedName("result_status")
    @Expose
    private Boolean resultStatus;
    @SerializedName("result_code")
    @Expose
    private Integer resultCode;
    @SerializedName("result_title")
    @Expose
    private String resultTitle;
    @SerializedName("result_message")
    @Expose
    private String resultMessage;
    /**
     * Null when the key is absent or JSON null, and an empty list for "[]". Iterating it without a
     * null check throws NullPointerException when the reply lacks the array.
     */
    @SerializedName("area_report_list")
    @Expose
    private List<AreaReportList> areaReportList = null;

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

    public List<AreaReportList> getAreaReportList() {
        return areaReportList;
    }

    public void setAreaReportList(List<AreaReportList> areaReportList) {
        this.areaReportList = areaReportList;
    }
}
