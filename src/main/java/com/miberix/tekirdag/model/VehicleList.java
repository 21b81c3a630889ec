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

    public String getVehicle() {
        return vehicle;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getDriver() {
        return driver;
    }

    public String getAddress() {
        return address;
    }

    public String getDataDate() {
        return dataDate;
    }

    public String getDataTime() {
        return dataTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getSpeed() {
        return speed;
    }

    public Integer getAngle() {
        return angle;
    }

    public String getIconList() {
        return iconList;
    }

    public String getIconMap() {
        return iconMap;
    }

    public Boolean getShowInputs() {
        return showInputs;
    }

    public Boolean getShowOneWires() {
        return showOneWires;
    }

    public String getInputs() {
        return inputs;
    }

    public String getSettingsInput() {
        return settingsInput;
    }

    public Double getT1() {
        return t1;
    }

    public Double getT2() {
        return t2;
    }

    public Double getT3() {
        return t3;
    }

    public Double getT4() {
        return t4;
    }
}
