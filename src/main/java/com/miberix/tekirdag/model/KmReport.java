/*
 * Maps a distance report reply: the shared result fields plus a "km_report_list" array whose
 * elements Gson builds as KmReportList rows, kept in JSON order. Nothing here sums or checks the
 * rows.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KmReport {

    @SerializedName("result_status")
    @Expose
    private Boolean resultStatus;
    /**
     * A number held in an Integer. The class attaches no meaning to its values, and a reply that
     * leaves it out gives null.
     */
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
     * Null if the reply has no "km_report_list". The setter stores the list reference it is given,
     * so later changes to that list show through getKmReportList.
     */
    @SerializedName("km_report_list")
    @Expose
    private List<KmReportList> kmReportList = null;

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

    public List<KmReportList> getKmReportList() {
        return kmReportList;
    }

    public void setKmReportList(List<KmReportList> kmReportList) {
        this.kmReportList = kmReportList;
    }
}
