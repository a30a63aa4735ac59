/*
 * Gson-mapped country entry whose field names match its JSON keys, with the price kept as a
 * string.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FenvaRoCountryModel implements Serializable {

    @SerializedName("Cn_SId")
    public String Cn_SId;
    @SerializedName("Cn_SPrice")
    public String Cn_SPrice;
    @SerializedName("Cn_Name")
    public String Cn_Name;
}
