/*
 * Holds one row of the distance report: a date string, a device id, a vehicle text and four Double
 * figures read from first_km, km, last_km and odometer. Gson sets each field from its key. The
 * class computes nothing, so km is not checked against lastKm minus firstKm.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KmReportList {
    /**
     * Kept as the raw JSON string, with no parsing or format check.
     */
    @SerializedName("data_date")
    @Expose
    private String dataDate;
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;
    /**
     * The four distance figures are Doubles, so fractional distances are kept. Any one of them can
     * be null when its key is missing, so arithmetic on them needs a null check before unboxing.
     */
    @SerializedName("first_km")
    @Expose
    private Double firstKm;
    @SerializedName("km")
    @Expose
    private Double km;
    @SerializedName("last_km")
    @Expose
    private Double lastKm;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;

    public String getDataDate() {
        return dataDate;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public Double getFirstKm() {
        return firstKm;
    }

    public void setFirstKm(Double firstKm) {
        this.firstKm = firstKm;
    }

    public Double getLastKm() {
        return lastKm;
    }

    public void setLastKm(Double lastKm) {
        this.lastKm = lastKm;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public Double getKm() {
        return km;
    }

    public void setKm(Double km) {
        this.km = km;
    }

}
