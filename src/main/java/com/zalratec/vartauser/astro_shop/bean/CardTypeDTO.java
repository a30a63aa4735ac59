/*
 * Gson-mapped card type result that reuses five of CardSaveModel's JSON keys, without card number,
 * expiry, email or bank.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardTypeDTO implements Serializable {
    @SerializedName("statusMessage")
    public String statusMessage;
    @SerializedName("cardName")
    public String cardName;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("dataAcceptedAt")
    public String dataAcceptedAt;
    @SerializedName("payOptType")
    public String payOptType;
}
