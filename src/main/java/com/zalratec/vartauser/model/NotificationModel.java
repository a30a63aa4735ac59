package com.zalratec.vartauser.model;

/**
 * One row of the NOTIFICATION table. isDropDownShow is the inbox's expanded state, not stored.
 */
public class NotificationModel {
    public int id;
    public String message;
    public String title;
    public String link;
    public String ntId;
    public String extra;
    public String imgUrl;
    public String blogId;
    public int notificationType;
    public String timestamp;
    public String isDropDownShow = "false";
}
