/*
 * A Gson model for one alarm message: the title, body and creation date arrive as JSON strings and
 * come back from the getters unchanged, with no parsing of the date.
 */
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

    public String getMessageBody() {
        return messageBody;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
