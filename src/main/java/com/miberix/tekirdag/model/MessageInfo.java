/*
 * Summarises the messages in a reply: a count of unread incoming messages, plus the id, device id,
 * device plate, date and text of the last message. Gson fills each field from its snake_case key.
 * The class only holds these values and neither compares nor updates them.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageInfo {
    /**
     * An Integer, so a missing key gives null, not 0. Code that adds or shows the count unboxes it
     * and throws NullPointerException on null.
     */
    @SerializedName("incoming_unread")
    @Expose
    private Integer incomingUnread;
    @SerializedName("last_message_id")
    @Expose
    private Integer lastMessageId;
    @SerializedName("last_message_device_id")
    @Expose
    private Integer lastMessageDeviceId;
    @SerializedName("last_message_device_plate")
    @Expose
    private String lastMessageDevicePlate;
    /**
     * Stored exactly as sent, with no date parsing, so sorting by this field compares strings
     * rather than times.
     */
    @SerializedName("last_message_date")
    @Expose
    private String lastMessageDate;
    @SerializedName("last_message_text")
    @Expose
    private String lastMessageText;

    public Integer getIncomingUnread() {
        return incomingUnread;
    }

    public void setIncomingUnread(Integer incomingUnread) {
        this.incomingUnread = incomingUnread;
    }

    public Integer getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Integer lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public Integer getLastMessageDeviceId() {
        return lastMessageDeviceId;
    }

    public void setLastMessageDeviceId(Integer lastMessageDeviceId) {
        this.lastMessageDeviceId = lastMessageDeviceId;
    }

    public String getLastMessageDevicePlate() {
        return lastMessageDevicePlate;
    }

    public void setLastMessageDevicePlate(String lastMessageDevicePlate) {
        this.lastMessageDevicePlate = lastMessageDevicePlate;
    }

    public String getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

}
