/*
 * Holds a flat snapshot of one vehicle's state, as delivered under the vehicle_detail key. It
 * covers labels, position, motion, engine and fuel readings, daily totals, flags, and icon and
 * settings strings. Gson populates each private field directly by its @SerializedName key. The
 * getters and setters only read and write those fields, with no conversion, defaults or
 * cross-field checks. All types are boxed, so a missing key yields null, and times and durations
 * arrive as plain strings for the caller to interpret.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetail {
    /**
     * These strings are taken verbatim from JSON; nothing here checks that vehicle, trailer or
     * alias are non-empty.
     */
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    @SerializedName("trailer")
    @Expose
    private String trailer;
    @SerializedName("alias")
    @Expose
    private String alias;
    /**
     * The data date, data time and GPS time stay unparsed strings. Any comparison or formatting
     * has to parse them with a format the caller knows.
     */
    @SerializedName("data_date")
    @Expose
    private String dataDate;
    @SerializedName("data_time")
    @Expose
    private String dataTime;
    @SerializedName("gps_time")
    @Expose
    private String gpsTime;
    /**
     * These flags are typed Integer, so the keys take JSON numbers; Gson's Boolean adapter would
     * reject a number. Any flag test must compare the numeric value and guard against null before
     * unboxing.
     */
    @SerializedName("is_gps_active")
    @Expose
    private Integer isGpsActive;
    @SerializedName("is_vehicle_running")
    @Expose
    private Integer isVehicleRunning;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("sat_count")
    @Expose
    private Integer satCount;
    /**
     * The coordinates are Double and null when absent, so map code must check both before building
     * a position. No range check on latitude or longitude happens here.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("altitude")
    @Expose
    private Double altitude;
    /**
     * These are whole-number readings: a JSON value of 45.0 is accepted, but 45.5 makes Gson throw
     * JsonSyntaxException.
     */
    @SerializedName("angle")
    @Expose
    private Integer angle;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    @SerializedName("driver")
    @Expose
    private String driver;
    /**
     * These values are stored as sent with no range enforced, so display code cannot assume any
     * particular scale.
     */
    @SerializedName("battery_status")
    @Expose
    private Integer batteryStatus;
    @SerializedName("signal_quality")
    @Expose
    private Integer signalQuality;
    /**
     * Daily work and the other daily durations below are strings, unlike the Integer durations in
     * PerformanceReportList. The two cannot be summed without parsing.
     */
    @SerializedName("daily_work")
    @Expose
    private String dailyWork;
    /**
     * The distance totals accept fractional values. Total and daily distance are separate keys,
     * and neither is derived from the other here.
     */
    @SerializedName("total_km")
    @Expose
    private Double totalKm;
    @SerializedName("daily_km")
    @Expose
    private Double dailyKm;
    @SerializedName("max_speed")
    @Expose
    private Integer maxSpeed;
    /**
     * The start and stop times are further unparsed strings, so a stop before a start, or a
     * missing value, is not detected in this class.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("stop_time")
    @Expose
    private String stopTime;
    @SerializedName("daily_idle_time")
    @Expose
    private String dailyIdleTime;
    @SerializedName("last_stop_time")
    @Expose
    private String lastStopTime;
    /**
     * The Integer status and the Boolean active are independent keys; nothing in this class links
     * their values.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("active")
    @Expose
    private Boolean active;
    /**
     * Both totalFuel and oldTotalFuel are held, so a caller can take a difference: 120.5 and 118.0
     * give 2.5. If either is null, unboxing for that arithmetic throws NullPointerException.
     */
    @SerializedName("total_fuel")
    @Expose
    private Double totalFuel;
    @SerializedName("old_total_fuel")
    @Expose
    private Double oldTotalFuel;
    @SerializedName("engine_speed")
    @Expose
    private Integer engineSpeed;
    /**
     * fuelLevel is Integer while oldFuelLevel is Double. A JSON value of 42.5 therefore parses for
     * old_fuel_level but fails for fuel_level.
     */
    @SerializedName("fuel_level")
    @Expose
    private Integer fuelLevel;
    @SerializedName("old_fuel_level")
    @Expose
    private Double oldFuelLevel;
    /**
     * This value is read from JSON rather than computed from dataTime, and nothing here keeps the
     * two consistent.
     */
    @SerializedName("data_time_dif")
    @Expose
    private Integer dataTimeDif;
    @SerializedName("area_id")
    @Expose
    private Integer areaId;
    /**
     * These Boolean keys take JSON true or false, and a missing key leaves null.
     * Boolean.TRUE.equals(value) tests them without risking an unboxing NullPointerException.
     */
    @SerializedName("blocked")
    @Expose
    private Boolean blocked;
    @SerializedName("block_enabled")
    @Expose
    private Boolean blockEnabled;
    @SerializedName("nav_enabled")
    @Expose
    private Boolean navEnabled;
    @SerializedName("navigation")
    @Expose
    private Boolean navigation;
    /**
     * Icon values are kept as strings, with no lookup or validation in this class.
     */
    @SerializedName("icon_map")
    @Expose
    private String iconMap;
    @SerializedName("icon_list")
    @Expose
    private String iconList;
    /**
     * This must fit in an Integer: a JSON id of 2147483648 is one past Integer.MAX_VALUE and makes
     * Gson fail to parse.
     */
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;
    @SerializedName("daily_drive_time")
    @Expose
    private String dailyDriveTime;
    /**
     * These whole numbers are held as sent, and negative values are not rejected.
     */
    @SerializedName("engine_temp")
    @Expose
    private Integer engineTemp;
    @SerializedName("service_distance")
    @Expose
    private Integer serviceDistance;
    /**
     * The daily fuel comes from its own key and is not computed from totalFuel and oldTotalFuel.
     */
    @SerializedName("daily_fuel")
    @Expose
    private Double dailyFuel;
    /**
     * Settings arrive as opaque strings, and nothing in this class parses their contents.
     */
    @SerializedName("settings_data")
    @Expose
    private String settingsData;
    @SerializedName("settings_gen")
    @Expose
    private String settingsGen;

    /**
     * The accessors return fields unchanged, so a null from JSON passes straight through to the
     * caller.
     */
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

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    /**
     * This returns the raw number, not a Boolean, so the caller decides which values count as
     * active.
     */
    public Integer getIsGpsActive() {
        return isGpsActive;
    }

    public void setIsGpsActive(Integer isGpsActive) {
        this.isGpsActive = isGpsActive;
    }

    public Integer getIsVehicleRunning() {
        return isVehicleRunning;
    }

    public void setIsVehicleRunning(Integer isVehicleRunning) {
        this.isVehicleRunning = isVehicleRunning;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getSatCount() {
        return satCount;
    }

    public void setSatCount(Integer satCount) {
        this.satCount = satCount;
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

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Integer getAngle() {
        return angle;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public Integer getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(Integer batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public Integer getSignalQuality() {
        return signalQuality;
    }

    public void setSignalQuality(Integer signalQuality) {
        this.signalQuality = signalQuality;
    }

    public String getDailyWork() {
        return dailyWork;
    }

    public void setDailyWork(String dailyWork) {
        this.dailyWork = dailyWork;
    }

    public Double getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(Double totalKm) {
        this.totalKm = totalKm;
    }

    public Double getDailyKm() {
        return dailyKm;
    }

    public void setDailyKm(Double dailyKm) {
        this.dailyKm = dailyKm;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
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

    public String getDailyIdleTime() {
        return dailyIdleTime;
    }

    public void setDailyIdleTime(String dailyIdleTime) {
        this.dailyIdleTime = dailyIdleTime;
    }

    public String getLastStopTime() {
        return lastStopTime;
    }

    public void setLastStopTime(String lastStopTime) {
        this.lastStopTime = lastStopTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Double getTotalFuel() {
        return totalFuel;
    }

    public void setTotalFuel(Double totalFuel) {
        this.totalFuel = totalFuel;
    }

    public Double getOldTotalFuel() {
        return oldTotalFuel;
    }

    public void setOldTotalFuel(Double oldTotalFuel) {
        this.oldTotalFuel = oldTotalFuel;
    }

    public Integer getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(Integer engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    /**
     * This returns an Integer, so arithmetic with getOldFuelLevel promotes to double once both
     * values are unboxed.
     */
    public Integer getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(Integer fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public Double getOldFuelLevel() {
        return oldFuelLevel;
    }

    public void setOldFuelLevel(Double oldFuelLevel) {
        this.oldFuelLevel = oldFuelLevel;
    }

    public Integer getDataTimeDif() {
        return dataTimeDif;
    }

    public void setDataTimeDif(Integer dataTimeDif) {
        this.dataTimeDif = dataTimeDif;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Boolean getBlockEnabled() {
        return blockEnabled;
    }

    public void setBlockEnabled(Boolean blockEnabled) {
        this.blockEnabled = blockEnabled;
    }

    public Boolean getNavEnabled() {
        return navEnabled;
    }

    public void setNavEnabled(Boolean navEnabled) {
        this.navEnabled = navEnabled;
    }

    public Boolean getNavigation() {
        return navigation;
    }

    public void setNavigation(Boolean navigation) {
        this.navigation = navigation;
    }

    public String getIconMap() {
        return iconMap;
    }

    public void setIconMap(String iconMap) {
        this.iconMap = iconMap;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }

    public String getDailyDriveTime() {
        return dailyDriveTime;
    }

    public void setDailyDriveTime(String dailyDriveTime) {
        this.dailyDriveTime = dailyDriveTime;
    }

    public Integer getEngineTemp() {
        return engineTemp;
    }

    public void setEngineTemp(Integer engineTemp) {
        this.engineTemp = engineTemp;
    }

    public Integer getServiceDistance() {
        return serviceDistance;
    }

    public void setServiceDistance(Integer serviceDistance) {
        this.serviceDistance = serviceDistance;
    }

    public Double getDailyFuel() {
        return dailyFuel;
    }

    public void setDailyFuel(Double dailyFuel) {
        this.dailyFuel = dailyFuel;
    }

    public String getSettingsData() {
        return settingsData;
    }

    public void setSettingsData(String settingsData) {
        this.settingsData = settingsData;
    }

    public String getSettingsGen() {
        return settingsGen;
    }

    public void setSettingsGen(String settingsGen) {
        this.settingsGen = settingsGen;
    }
}
