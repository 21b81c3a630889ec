/*
 * Wraps a push-message response. The result code, message, title and status sit beside a list of
 * PushMessageList entries, and Gson binds each one from its snake_case JSON key. All fields are
 * object types, so any key the JSON omits leaves null.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushMessage {
    @SerializedName("result_code")
    @Expose
    private Integer resultCode;
    @SerializedName("result_message")
    @Expose
    private String resultMessage;
    @SerializedName("result_title")
    @Expose
    private String resultTitle;
    @SerializedName("result_status")
    @Expose
    private Boolean resultStatus;

    /**
     * This starts as null, and Gson leaves it null when push_message_list is absent or JSON null,
     * so callers need a null check before iterating. An empty JSON array yields an empty list
     * instead.
     */
    @SerializedName("push_message_list")
    @Expose
    private List<PushMessageList> pushMessageList = null;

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

    public List<PushMessageList> getPushMessageList() {
        return pushMessageList;
    }

    public void setPushMessageList(List<PushMessageList> pushMessageList) {
        this.pushMessageList = pushMessageList;
    }
}
