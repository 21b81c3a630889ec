/*
 * A Gson model that fills nine string fields from the driverInfo JSON keys named in each
 * @SerializedName annotation. It has no setters, so deserialization is the only writer. Each
 * getter returns the raw value, which is null when the reply leaves out that key.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Driver card of the driverInfo reply. The screen trims each field it shows and hides phone and
 * e-mail rows that are null or not valid.
 */
public class DriverInfo {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("driver_code")
    @Expose
    private String driverCode;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("identity_no")
    @Expose
    private String identityNo;
    @SerializedName("license_no")
    @Expose
    private String licenseNo;
    /**
     * tel1 to tel3 are three separate keys rather than an array, so each one can be missing, and
     * left null, on its own.
     */
    @SerializedName("tel1")
    @Expose
    private String tel1;
    @SerializedName("tel2")
    @Expose
    private String tel2;
    @SerializedName("tel3")
    @Expose
    private String tel3;
    @SerializedName("email")
    @Expose
    private String email;

    public String getName() {
        return name;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public String getAddress() {
        return address;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getTel1() {
        return tel1;
    }

    public String getTel2() {
        return tel2;
    }

    public String getTel3() {
        return tel3;
    }

    public String getEmail() {
        return email;
    }
}
