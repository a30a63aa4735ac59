package com.zalratec.vartauser.model;

/**
 * One wallet recharge of the history: the message shown, the amount and the time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class RechargeHistoryBean {
    public String displayMsg;
    public String rechargeAmount;
    public String rechargeDateTime;
}
