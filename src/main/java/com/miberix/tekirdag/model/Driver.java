/*
 * Maps a reply that adds one nested DriverInfo object, read from "driver_info", to the shared
 * result fields. Gson fills each field by its @SerializedName key, and the accessors only read or
 * replace the stored references.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Driver {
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
     * Null when the reply has no "driver_info" key or sends null there. Reading driver details
     * needs a null check first, even when resultStatus is true, because nothing here ties the two
     * together.
     */
    @SerializedName("driver_info")
    @Expose
    private DriverInfo driverInfo;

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

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
