package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One alarm message of the pushMessageList reply.
 */
public class PushMessageList {
    @SerializedName("message_title")
    @Expose
    private String messageTitle;
    @SerializedName("message_body")
    @Expose
    private String messageBody;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
