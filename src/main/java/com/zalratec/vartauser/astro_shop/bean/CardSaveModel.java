package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * Saved card details returned with a status message.
 */
public class CardSaveModel implements Serializable {
    @b("statusMessage")
    public String statusMessage;
    @b("cardNumber")
    public String cardNumber;
    @b("cardName")
    public String cardName;
    @b("expMonth")
    public String expMonth;
    @b("expYear")
    public String expYear;
    @b("cardType")
    public String cardType;
    @b("dataAcceptedAt")
    public String dataAcceptedAt;
    @b("email")
    public String email;
    @b("bankName")
    public String bankName;
    @b("payOptType")
    public String payOptType;

    /**
     * Untagged, unlike every other field here.
     */
    public String currency;
}
