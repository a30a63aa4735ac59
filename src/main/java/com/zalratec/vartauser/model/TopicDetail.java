package com.zalratec.vartauser.model;

/**
 * One FCM topic of the saved topic list (TOPICSPREF/topiclist, a Gson array).
 */
public class TopicDetail {
    public String topicId;
    public boolean isSubscribed;
}
