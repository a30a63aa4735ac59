package com.zalratec.vartauser.model;

/**
 * One past call of the consultation history. consultationTime is "yyyy-MM-dd HH:mm:ss",
 * callDuration is in seconds, astrologerImageFile is the path under the image host.
 */
public class CallHistoryBean {
    public String astrologerName;
    public String astrologerPhoneNo;
    public String astrologerImageFile;
    public String astrologerServiceRs;
    public String consultationTime;
    public String callDuration;
    public String callAmount;
    public String urlText;
}
