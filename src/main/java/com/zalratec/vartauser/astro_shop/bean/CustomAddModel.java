/*
 * Gson-mapped ad image entry.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomAddModel implements Serializable {
    @SerializedName("imgurl")
    public String Imgurl;
    @SerializedName("deepLinkUrl")
    public String Imgthumbnailurl;

}
