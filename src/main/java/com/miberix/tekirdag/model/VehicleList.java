package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One vehicle of the vehicleList and filterVehicleList replies. Serializable because the reports
 * menu passes the list on in a Bundle.
 */
public class VehicleList implements Serializable {
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    /**
     * Compared with "" and appended to the plate, so the server sends "" rather than null.
     */
    @SerializedName("trailer")
    @Expose
    private String trailer;
    @SerializedName("driver")
    @Expose
    private String driver;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * dd.MM.yyyy; the screens show only the time when it contains today's date.
     */
    @SerializedName("data_date")
    @Expose
    private String dataDate;
    @SerializedName("data_time")
    @Expose
    private String dataTime;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Formatted with %d, so it must stay an integer type.
     */
    @SerializedName("speed")
    @Expose
    private Integer speed;
    /**
     * Heading in steps of 5 degrees; the maps rotate markers by angle * 5.
     */
    @SerializedName("angle")
    @Expose
    private Integer angle;
    /**
     * "1.png" moving, "2.png" idle, "3.png" stopped, "4.png" no data, "5.png" no GPS.
     */
    @SerializedName("icon_list")
    @Expose
    private String iconList;
    /**
     * The maps read its first five characters: "green" or "2.png" to "5.png".
     */
    @SerializedName("icon_map")
    @Expose
    private String iconMap;
    @SerializedName("show_inputs")
    @Expose
    private Boolean showInputs;
    @SerializedName("show_one_wires")
    @Expose
    private Boolean showOneWires;
    /**
     * Characters 3 to 6 are the states of inputs 1 to 4.
     */
    @SerializedName("inputs")
    @Expose
    private String inputs;
    /**
     * "a|x|b|x|c|x|d": the input types sit at indexes 0, 2, 4 and 6 after split("\\|").
     */
    @SerializedName("settings_input")
    @Expose
    private String settingsInput;
    /**
     * Temperatures of 255 or more mean no sensor on that channel.
     */
    @SerializedName("t1")
    @Expose
    private Double t1;
    @SerializedName("t2")
    @Expose
    private Double t2;
    @SerializedName("t3")
    @Expose
    private Double t3;
    @SerializedName("t4")
    @Expose
    private Double t4;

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

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public Integer getAngle() {
        return angle;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }

    public String getIconMap() {
        return iconMap;
    }

    public void setIconMap(String iconMap) {
        this.iconMap = iconMap;
    }

    public Boolean getShowInputs() {
        return showInputs;
    }

    public void setShowInputs(Boolean showInputs) {
        this.showInputs = showInputs;
    }

    public Boolean getShowOneWires() {
        return showOneWires;
    }

    public void setShowOneWires(Boolean showOneWires) {
        this.showOneWires = showOneWires;
    }

    public String getInputs() {
        return inputs;
    }

    public void setInputs(String inputs) {
        this.inputs = inputs;
    }

    public String getSettingsInput() {
        return settingsInput;
    }

    public void setSettingsInput(String settingsInput) {
        this.settingsInput = settingsInput;
    }

    public Double getT1() {
        return t1;
    }

    public void setT1(Double t1) {
        this.t1 = t1;
    }

    public Double getT2() {
        return t2;
    }

    public void setT2(Double t2) {
        this.t2 = t2;
    }

    public Double getT3() {
        return t3;
    }

    public void setT3(Double t3) {
        this.t3 = t3;
    }

    public Double getT4() {
        return t4;
    }

    public void setT4(Double t4) {
        this.t4 = t4;
    }
}
