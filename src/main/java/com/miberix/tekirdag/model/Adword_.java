/*
 * Carries the nested "adword" object of a reply: an id, a name, a link, an image, an integer
 * activity flag, an integer category and a detail text. Each JSON key is bound by @SerializedName.
 * Every field is a wrapper or String type, so a key left out of the JSON leaves its field null
 * instead of 0.
 */
package com.miberix.tekirdag.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Adword_ {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("adwords_name")
    @Expose
    private String adwordsName;
    @SerializedName("adwords_link")
    @Expose
    private String adwordsLink;
    @SerializedName("adwords_image")
    @Expose
    private String adwordsImage;
    /**
     * Kept as an Integer, not a Boolean, so Gson accepts a numeric value here, while a JSON true
     * or false fails to parse into this field. Callers compare the number themselves.
     */
    @SerializedName("adword_is_active")
    @Expose
    private Integer adwordIsActive;
    /**
     * Only the number from the JSON is kept here; no category name is carried.
     */
    @SerializedName("adwords_category")
    @Expose
    private Integer adwordsCategory;
    @SerializedName("adwords_detail")
    @Expose
    private String adwordsDetail;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdwordsName() {
        return adwordsName;
    }

    public void setAdwordsName(String adwordsName) {
        this.adwordsName = adwordsName;
    }

    public String getAdwordsLink() {
        return adwordsLink;
    }

    public void setAdwordsLink(String adwordsLink) {
        this.adwordsLink = adwordsLink;
    }

    public String getAdwordsImage() {
        return adwordsImage;
    }

    public void setAdwordsImage(String adwordsImage) {
        this.adwordsImage = adwordsImage;
    }

    public Integer getAdwordIsActive() {
        return adwordIsActive;
    }

    public void setAdwordIsActive(Integer adwordIsActive) {
        this.adwordIsActive = adwordIsActive;
    }

    public Integer getAdwordsCategory() {
        return adwordsCategory;
    }

    public void setAdwordsCategory(Integer adwordsCategory) {
        this.adwordsCategory = adwordsCategory;
    }

    public String getAdwordsDetail() {
        return adwordsDetail;
    }

    public void setAdwordsDetail(String adwordsDetail) {
        this.adwordsDetail = adwordsDetail;
    }
}
