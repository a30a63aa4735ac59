package com.zalratec.vartauser.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recharge amounts of the get-recharge-services reply ({"services":[…]}, Gson).
 */
public class WalletAmountBean {
    @SerializedName(value = "services", alternate = {"ServiceList"})
    public List<Services> ServiceList;

    /** One recharge amount: its service id, the amount in rupees and its offer text ("" when none). */
    public static class Services {
        public String serviceid;
        public String actualraters;
        public String offermessage = "";
    }
}
