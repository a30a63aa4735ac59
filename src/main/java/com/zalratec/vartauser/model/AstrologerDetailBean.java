package com.zalratec.vartauser.model;

/**
 * One astrologer of the astrologers-list reply. The field names are the reply's JSON keys and
 * every value is kept as the text the server sends ("true"/"false" for the flags). The optional
 * keys keep a non-null default, since the adapters compare them with equalsIgnoreCase.
 * astrologerBookmarked and useIntroOffer are set by the app, not read from the reply.
 */
public class AstrologerDetailBean {
    public String name = "";
    public String experience = "";
    public String language = "";
    public String designation = "";
    public String imageFile = "";
    public String servicePrice = "";
    public String rating = "";
    public String email = "";
    public String urlText = "";
    public String phoneNumber = "";
    public String isOnline = "false";
    public String isBusy = "false";
    public String doubleRating = "0.0";
    public String halfStarRating = "";
    public String astroWalletId = "";
    public String astrologerId = "";
    public String expertise = "";
    public String isVerified = "false";
    public String actualServicePriceInt = "";
    public String isAvailableForChat = "false";
    public String isAvailableForCall = "false";
    public String waitTimeRemaining = "0";
    public String totalRating = "0";
    public boolean astrologerBookmarked;
    public boolean useIntroOffer;
}
