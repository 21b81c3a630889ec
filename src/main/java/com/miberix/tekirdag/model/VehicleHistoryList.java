/*
 * Holds one record returned by the tracking service, filled by Gson from a JSON object whose keys
 * are given in each @SerializedName, so Java field names may differ from wire names without
 * effect. No method computes anything: each getter returns its field and each setter overwrites it
 * without checks, so values stay exactly as parsed until a caller changes them. Every numeric
 * field is boxed, so a key that is absent or sent as null leaves the field null instead of zero.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleHistoryList {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("angle")
    @Expose
    private Integer angle;
    @SerializedName("battery_level")
    @Expose
    private Integer batteryLevel;
    /**
     * Date and time arrive as two separate strings and are stored unparsed, so any formatting or
     * comparison is left to callers and depends on the layout the server sends.
     */
    @SerializedName("data_date")
    @Expose
    private String dataDate;
    @SerializedName("data_time")
    @Expose
    private String dataTime;
    @SerializedName("data_type")
    @Expose
    private Integer dataType;
    @SerializedName("day_of_week")
    @Expose
    private Integer dayOfWeek;
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;
    @SerializedName("driver")
    @Expose
    private String driver;
    @SerializedName("engine_speed")
    @Expose
    private Integer engineSpeed;
    /**
     * engine_speed1 is a key distinct from engine_speed; the class keeps both as received and does
     * not relate or reconcile them.
     */
    @SerializedName("engine_speed1")
    @Expose
    private Integer engineSpeed1;
    @SerializedName("fuel_level")
    @Expose
    private Double fuelLevel;
    @SerializedName("gps_online")
    @Expose
    private Integer gpsOnline;
    @SerializedName("icon_list")
    @Expose
    private String iconList;
    @SerializedName("icon_map")
    @Expose
    private String iconMap;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Declared Integer, so Gson expects a JSON number or numeric string for is_vehicle_running. A
     * JSON true or false here makes parsing throw rather than map to 1 or 0; the same holds for
     * gps_online.
     */
    @SerializedName("is_vehicle_running")
    @Expose
    private Integer isVehicleRunning;
    /**
     * Coordinates are Double, so a record without a position keeps null here. A caller that
     * unboxes latitude or longitude directly, for example into a double, gets a
     * NullPointerException on such a record.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("record_number")
    @Expose
    private Integer recordNumber;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    @SerializedName("total_fuel")
    @Expose
    private Double totalFuel;
    @SerializedName("total_km")
    @Expose
    private Double totalKm;
    @SerializedName("trailer")
    @Expose
    private String trailer;
    @SerializedName("vehicle_status")
    @Expose
    private Integer vehicleStatus;

    /**
     * Accessors are plain pass-throughs listed in an order unrelated to the field order. None
     * copies, converts or validates, and any getter may return null for a key the response
     * omitted.
     */
    public String getIconMap() {
        return iconMap;
    }

    public void setIconMap(String iconMap) {
        this.iconMap = iconMap;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(Integer recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public Integer getAngle() {
        return angle;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataDate() {
        return dataDate;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Integer getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public Integer getIsVehicleRunning() {
        return isVehicleRunning;
    }

    public void setIsVehicleRunning(Integer isVehicleRunning) {
        this.isVehicleRunning = isVehicleRunning;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(Integer engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    /**
     * Integer getters return boxed values, so comparing two of them with == compares references
     * once values leave the Integer cache range of -128 to 127. For example, two readings of 200
     * can compare unequal; use equals.
     */
    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public Double getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(Double totalKm) {
        this.totalKm = totalKm;
    }

    public Double getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(Double fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public Double getTotalFuel() {
        return totalFuel;
    }

    public void setTotalFuel(Double totalFuel) {
        this.totalFuel = totalFuel;
    }

    public Integer getEngineSpeed1() {
        return engineSpeed1;
    }

    public void setEngineSpeed1(Integer engineSpeed1) {
        this.engineSpeed1 = engineSpeed1;
    }

    public Integer getGpsOnline() {
        return gpsOnline;
    }

    public void setGpsOnline(Integer gpsOnline) {
        this.gpsOnline = gpsOnline;
    }

}
