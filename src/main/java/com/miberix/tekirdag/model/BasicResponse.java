/*
 * Holds only the four fields that the other replies in this package share: result_status,
 * result_title, result_message and result_code. Gson skips any extra keys when it parses a reply
 * into this class. @Expose only takes effect when the Gson instance is built to exclude unexposed
 * fields.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BasicResponse {
    /**
     * A Boolean wrapper, so a reply without result_status leaves it null. Unboxing it in a
     * condition then throws NullPointerException rather than reading as false.
     */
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

    public Boolean getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Boolean resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

}
