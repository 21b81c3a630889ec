/*
 * Maps a reply that carries the shared result fields plus an "area_list" array, which Gson reads
 * into a list of AreaList items. The getters and setters only read and replace fields, and nothing
 * here checks resultStatus against the list contents.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Area {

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
     * Stays null if "area_list" is missing or JSON null, while an empty JSON array gives an empty
     * list, so callers check for both cases. The setter keeps the caller's list object as it is.
     */
    @SerializedName("area_list")
    @Expose
    private List<AreaList> areaList = null;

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

    public List<AreaList> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaList> areaList) {
        this.areaList = areaList;
    }
}
