/*
 * Gson-mapped result of a card save, carrying card details, status and payment option type as
 * strings. Being Serializable, it can be passed in Intent extras.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardSaveModel implements Serializable {
    @SerializedName("statusMessage")
    public String statusMessage;
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("cardName")
    public String cardName;
    @SerializedName("expMonth")
    public String expMonth;
    @SerializedName("expYear")
    public String expYear;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("dataAcceptedAt")
    public String dataAcceptedAt;
    @SerializedName("email")
    public String email;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("payOptType")
    public String payOptType;

    /**
     * Has no SerializedName, so Gson maps it from the JSON key currency, the field name itself.
     */
    public String currency;
}
