package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * Card type details tied to a pay option type.
 */
public class CardTypeDTO implements Serializable {
    @b("statusMessage")
    public String statusMessage;
    @b("cardName")
    public String cardName;
    @b("cardType")
    public String cardType;
    @b("dataAcceptedAt")
    public String dataAcceptedAt;
    @b("payOptType")
    public String payOptType;
}
