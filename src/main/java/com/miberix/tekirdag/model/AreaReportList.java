/*
 * Holds one row of the area report: driver and vehicle text, a duration, fuel, km and odometer
 * figures, a record number, a max speed, a damper count, and start and stop times. Gson sets each
 * field from the matching snake_case key. Nothing here derives one value from another, so km is
 * not checked against the odometer and the times are not checked against the duration.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaReportList {

    @SerializedName("driver")
    @Expose
    private String driver;
    /**
     * Holds whole numbers only: a JSON value such as 12.5 fails to parse here, because Gson's
     * Integer reading rejects a fractional number.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Fuel, km and odometer are Doubles, so a value such as 12.5 keeps its decimals. Each of them
     * can be null on its own when the reply leaves out its key.
     */
    @SerializedName("fuel")
    @Expose
    private Double fuel;
    @SerializedName("km")
    @Expose
    private Double km;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("record_number")
    @Expose
    private Integer recordNumber;
    @SerializedName("max_speed")
    @Expose
    private Integer maxSpeed;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    /**
     * The start and stop times are kept as raw strings that Gson neither parses nor checks. A
     * caller must parse them before ordering or subtracting them.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("damper_count")
    @Expose
    private Integer damperCount;
    @SerializedName("stop_time")
    @Expose
    private String stopTime;

    public Integer getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(Integer recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Double getFuel() {
        return fuel;
    }

    public void setFuel(Double fuel) {
        this.fuel = fuel;
    }

    public Double getKm() {
        return km;
    }

    public void setKm(Double km) {
        this.km = km;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public Integer getDamperCount() {
        return damperCount;
    }

    public void setDamperCount(Integer damperCount) {
        this.damperCount = damperCount;
    }

}
