package com.zalratec.vartauser.model;

import java.io.Serializable;

/**
 * The user's birth profile as the server and the preference stores hold it (Gson, same keys).
 * It travels in Intent extras ("user_data", "USER_DETAIL"). The date and time parts are
 * numeric text and default to "" so that a missing part is never null.
 */
public class UserProfileData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name = "";
    public String gender = "";
    public String place = "";
    public String day = "";
    public String month = "";
    public String year = "";
    public String hour = "";
    public String minute = "";
    public String second = "";
    public String longdeg = "";
    public String longmin = "";
    public String longew = "";
    public String latdeg = "";
    public String latmin = "";
    public String latns = "";
    public String timezone = "";
    public String maritalStatus = "";
    public String occupation = "";
    public String userPhoneNo = "";
    public String walletbalance = "";
    public boolean isProfileSendToAstrologer;
}
