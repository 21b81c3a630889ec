/*
 * Wraps a vehicle history response, pairing the result code, message, title and status with a list
 * of VehicleHistoryList rows. Gson binds each field from JSON through its @SerializedName key. It
 * has the same result fields as PushMessage and differs only in the list and its key.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleHistory {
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
     * This is null when vehicle_history_list is absent or JSON null, so callers must check before
     * reading its size or iterating. An empty JSON array gives an empty list.
     */
    @SerializedName("vehicle_history_list")
    @Expose
    private List<VehicleHistoryList> vehicleHistoryList = null;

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

    public List<VehicleHistoryList> getVehicleHistoryList() {
        return vehicleHistoryList;
    }

    public void setVehicleHistoryList(List<VehicleHistoryList> vehicleHistoryList) {
        this.vehicleHistoryList = vehicleHistoryList;
    }
}
