package com.zalratec.vartauser.model;

/**
 * The connect-chat reply (Gson): callsid is the chat channel id, talktime the balance time as
 * "mm:ss …".
 */
public class ConnectChatBean {
    public String callsid;
    public String talktime;
}
