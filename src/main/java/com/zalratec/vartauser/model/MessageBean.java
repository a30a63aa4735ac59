package com.zalratec.vartauser.model;

/**
 * One chat message under Channels/<id>/Messages, read with DataSnapshot.getValue: the sender
 * ("User" or "Astrologer"), the text and the server time in epoch milliseconds.
 */
public class MessageBean {
    public String From;
    public String Text;
    public long MsgTime;

    public MessageBean() {
    }
}
