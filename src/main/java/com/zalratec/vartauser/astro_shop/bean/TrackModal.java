/*
 * Gson-mapped tracking event holding location, status detail and time, each as a string.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackModal implements Serializable {

    @SerializedName("location")
    public String location;
    @SerializedName("status_detail")
    public String status_detail;
    @SerializedName("time")
    public String time;
}
