/*
 * A Gson model whose two fields are filled only from the JSON keys id and area_name and are read
 * back through its two getters.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One area of the areaList reply.
 */
public class AreaList {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("area_name")
    @Expose
    private String areaName;

    public Integer getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
