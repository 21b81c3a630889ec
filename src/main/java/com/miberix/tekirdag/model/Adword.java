/*
 * Holds one Gson-parsed reply that pairs the shared result_status, result_title, result_message
 * and result_code fields with a single nested Adword_ object read from the "adword" key. Gson
 * fills the private fields by reflection, and the getters and setters only read or replace what
 * was parsed.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Adword {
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
     * Stays null when the reply has no "adword" key or sends null for it, so callers check it
     * before reading the nested fields.
     */
    @SerializedName("adword")
    @Expose
    private Adword_ adword;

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

    public Adword_ getAdword() {
        return adword;
    }

    public void setAdword(Adword_ adword) {
        this.adword = adword;
    }
}
