/*
 * Gson-mapped payment option with its code and description.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaySubOption implements Serializable {
    @SerializedName("payOpt")
    public String payOpt;
    @SerializedName("payOptDesc")
    public String payOptDesc;
    @SerializedName("cardsList")
    public String cardsList;
}
