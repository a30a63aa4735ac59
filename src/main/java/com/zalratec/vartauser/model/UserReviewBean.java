package com.zalratec.vartauser.model;

/**
 * A user's review of an astrologer: rate is the star count as numeric text, maskedusername the
 * name shown to others.
 */
public class UserReviewBean {
    public String username;
    public String maskedusername;
    public String comment;
    public String rate;
    public String date;
}
