/*
 * Maps a reply made of the shared result fields and a "group_list" array, which Gson reads into
 * GroupList elements in the order they appear in the JSON. The accessors only return or replace
 * the stored values.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Group {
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
     * Left null when "group_list" is missing. The explicit null is what Java would set anyway, so
     * a missing key and a JSON null look the same to callers, while "[]" gives an empty list.
     */
    @SerializedName("group_list")
    @Expose
    private List<GroupList> groupList = null;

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

    public List<GroupList> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupList> groupList) {
        this.groupList = groupList;
    }

}
