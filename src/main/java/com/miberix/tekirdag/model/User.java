package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of userLogin and registerPushUser. firmName and authoryLevel are stored with the
 * account; levels 1 and 5 hide menu items.
 */
public class User {
    @SerializedName("result_status")
    @Expose
    private Boolean resultStatus;
    @SerializedName("result_title")
    @Expose
    private String resultTitle;
    @SerializedName("result_message")
    @Expose
    private String resultMessage;
    @SerializedName("firm_name")
    @Expose
    private String firmName;
    /**
     * Unboxed into an int by the callers, so a reply with result_status true must carry it.
     */
    @SerializedName("authory_level")
    @Expose
    private Integer authoryLevel;

    public Boolean getResultStatus() {
        return resultStatus;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getFirmName() {
        return firmName;
    }

    public Integer getAuthoryLevel() {
        return authoryLevel;
    }
}
