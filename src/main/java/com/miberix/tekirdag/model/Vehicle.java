/*
 * Wraps a vehicle response: the same four result fields as the other response wrappers, plus one
 * VehicleDetail object and a list of VehicleList rows. Gson fills fields by key name, so declaring
 * vehicleList after some methods has no effect on parsing.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vehicle {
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
     * The nested object is parsed with VehicleDetail's own key mapping. It is null when
     * vehicle_detail is missing or JSON null.
     */
    @SerializedName("vehicle_detail")
    @Expose
    private VehicleDetail vehicleDetail;

    public VehicleDetail getVehicleDetail() {
        return vehicleDetail;
    }

    public void setVehicleDetail(VehicleDetail vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }

    /**
     * This stays null unless vehicle_list is present. It and vehicleDetail are independent, so one
     * instance holds both if the JSON carries both keys.
     */
    @SerializedName("vehicle_list")
    @Expose
    private List<VehicleList> vehicleList = null;

    public String getResultTitle() {
        return resultTitle;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public Boolean getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Boolean resultStatus) {
        this.resultStatus = resultStatus;
    }

    public List<VehicleList> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleList> vehicleList) {
        this.vehicleList = vehicleList;
    }
}
