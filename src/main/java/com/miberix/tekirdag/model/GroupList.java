package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One vehicle group of the groupList reply. Serializable because the reports menu passes the
 * list on in a Bundle.
 */
public class GroupList implements Serializable {
    @SerializedName("data_id")
    @Expose
    private Integer dataId;
    @SerializedName("group_name")
    @Expose
    private String groupName;

    public Integer getDataId() {
        return dataId;
    }

    public String getGroupName() {
        return groupName;
    }
}
