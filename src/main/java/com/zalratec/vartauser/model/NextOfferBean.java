package com.zalratec.vartauser.model;

/**
 * The nextrecharge reply (Gson): the offer text, an extra line, the amount text and the recharge
 * service the offer opens in the wallet.
 */
public class NextOfferBean {
    public String message = "";
    public String extra = "";
    public String amount = "";
    public String serviceId = "";
}
