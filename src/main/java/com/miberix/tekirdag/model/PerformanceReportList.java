/*
 * Holds one row of a performance report as Gson reads it from JSON. Each private field is bound to
 * a snake_case key through @SerializedName, and Gson fills the fields directly after calling the
 * no-argument constructor. @Expose only takes effect when Gson is set to exclude fields without
 * it. Every field is a boxed type, so a key missing from the JSON leaves null rather than zero,
 * and every getter except the date one returns the stored value unchanged.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerformanceReportList {
    /**
     * The date is kept as the raw JSON string; this class does no date parsing or format check.
     */
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Null is swapped for a placeholder only on read. JSON without a date key gives "-", while
     * {"date":"x"} gives "x".
     */
    public String getDate() {
        return date == null ? "-" : date;
    }

    /**
     * The value is stored as given, so after setDate(null) the field is null again and getDate
     * goes back to returning "-".
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * This is Integer rather than int, so an absent key stays null; unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("record_number")
    @Expose
    private Integer recordNumber;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    @SerializedName("avg_speed")
    @Expose
    private Integer avgSpeed;
    @SerializedName("max_speed")
    @Expose
    private Integer maxSpeed;
    @SerializedName("avg_engine_speed")
    @Expose
    private Integer avgEngineSpeed;
    @SerializedName("max_engine_speed")
    @Expose
    private Integer maxEngineSpeed;
    /**
     * The work, drive, idle and pto times are whole-number Integers, while their fuel totals are
     * Double. Gson's Integer reading accepts 12.0 for these keys but fails on 12.5 with
     * JsonSyntaxException.
     */
    @SerializedName("work_time")
    @Expose
    private Integer workTime;
    /**
     * Distance and fuel figures are Double, so fractional JSON numbers are kept, and whole numbers
     * are accepted too.
     */
    @SerializedName("km")
    @Expose
    private Double km;
    @SerializedName("total_fuel")
    @Expose
    private Double totalFuel;
    @SerializedName("avg_fuel")
    @Expose
    private Double avgFuel;
    @SerializedName("drive_time")
    @Expose
    private Integer driveTime;
    @SerializedName("drive_total_fuel")
    @Expose
    private Double driveTotalFuel;
    @SerializedName("idle_time")
    @Expose
    private Integer idleTime;
    @SerializedName("idle_total_fuel")
    @Expose
    private Double idleTotalFuel;
    @SerializedName("pto_time")
    @Expose
    private Integer ptoTime;
    @SerializedName("pto_total_fuel")
    @Expose
    private Double ptoTotalFuel;

    /**
     * No args constructor for use in serialization
     *
     */
    public PerformanceReportList() {
    }



    public Integer getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(Integer recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public Integer getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Integer avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Integer getAvgEngineSpeed() {
        return avgEngineSpeed;
    }

    public void setAvgEngineSpeed(Integer avgEngineSpeed) {
        this.avgEngineSpeed = avgEngineSpeed;
    }

    public Integer getMaxEngineSpeed() {
        return maxEngineSpeed;
    }

    public void setMaxEngineSpeed(Integer maxEngineSpeed) {
        this.maxEngineSpeed = maxEngineSpeed;
    }

    public Integer getWorkTime() {
        return workTime;
    }

    public void setWorkTime(Integer workTime) {
        this.workTime = workTime;
    }

    public Double getKm() {
        return km;
    }

    public void setKm(Double km) {
        this.km = km;
    }

    public Double getTotalFuel() {
        return totalFuel;
    }

    public void setTotalFuel(Double totalFuel) {
        this.totalFuel = totalFuel;
    }

    public Double getAvgFuel() {
        return avgFuel;
    }

    public void setAvgFuel(Double avgFuel) {
        this.avgFuel = avgFuel;
    }

    public Integer getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(Integer driveTime) {
        this.driveTime = driveTime;
    }

    public Double getDriveTotalFuel() {
        return driveTotalFuel;
    }

    public void setDriveTotalFuel(Double driveTotalFuel) {
        this.driveTotalFuel = driveTotalFuel;
    }

    public Integer getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(Integer idleTime) {
        this.idleTime = idleTime;
    }

    public Double getIdleTotalFuel() {
        return idleTotalFuel;
    }

    public void setIdleTotalFuel(Double idleTotalFuel) {
        this.idleTotalFuel = idleTotalFuel;
    }

    public Integer getPtoTime() {
        return ptoTime;
    }

    public void setPtoTime(Integer ptoTime) {
        this.ptoTime = ptoTime;
    }

    public Double getPtoTotalFuel() {
        return ptoTotalFuel;
    }

    public void setPtoTotalFuel(Double ptoTotalFuel) {
        this.ptoTotalFuel = ptoTotalFuel;
    }

}
