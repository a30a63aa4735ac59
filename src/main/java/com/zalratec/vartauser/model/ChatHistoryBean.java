package com.zalratec.vartauser.model;

/**
 * One past chat of the consultation history: as a call, plus callChatId, the chat channel whose
 * transcript can be opened.
 */
public class ChatHistoryBean {
    public String callChatId;
    public String astrologerName;
    public String astrologerPhoneNo;
    public String astrologerImageFile;
    public String astrologerServiceRs;
    public String consultationTime;
    public String callDuration;
    public String callAmount;
    public String urlText;
}
