package com.zalratec.vartauser.astro_shop.bean;

import java.io.Serializable;

/**
 * What the buyer of a service (a question or a report) enters: contact, birth details, the
 * question, and the service and price. The service order request sends these under its own
 * parameter names; birth fields left null are sent as the request's defaults. Birth date and
 * time parts are decimal strings; coordinates are degrees, minutes and a direction letter.
 */
public class AstrologerServiceInfo implements Serializable {
    public String regName;
    public String emailID;
    public String gender;
    public String monthOfBirth;
    public String minOfBirth;
    public String dateOfBirth;
    public String yearOfBirth;
    public String hourOfBirth;
    public String country;
    public String state;
    public String nearCity;
    public String place;
    public String problem;
    public String serviceId;
    public String profileId;
    /**
     * Price in dollars; priceRs is the price in rupees.
     */
    public String price;
    public String priceRs;
    public String payMode;
    public String mobileNo;
    public String kphn;
    public String Timezone;
    public String LongDegOfBirth;
    public String LongMinOfBirth;
    public String LongEWOfBirth;
    public String LatDegOfBirth;
    public String LatMinOfBirth;
    public String LatNSOfBirth;
    public String couponCode;
}
