/*
 * Gson-mapped ad slot holding a slot name, a banner flag kept as a raw string, and its image
 * entries.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdData implements Serializable {
    @SerializedName("slot")
    public String slot;
    @SerializedName("IsShowBanner")
    public String isShowBanner;
    @SerializedName("ImageObj")
    public List<CustomAddModel> imageObj=null;
}
