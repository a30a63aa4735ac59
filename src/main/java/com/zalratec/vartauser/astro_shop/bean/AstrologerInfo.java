/*
 * Gson-mapped astrologer profile with text fields, an image address and a deep link text.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AstrologerInfo implements Serializable {
    @SerializedName("Name")
    public String name;
    @SerializedName("Description")
    public String description;
    @SerializedName("Experience")
    public String experience;
    @SerializedName("ImageURL")
    public String imageURL;
    @SerializedName("FocusAreas")
    public String focusAreas;
    @SerializedName("UrlText")
    public String getAstrologerDeepLinkURL;
    @SerializedName("AstrologerID")
    public Integer astrologerID;
}
