/*
 * Gson-mapped wrapper for the list of payment options.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Payoption implements Serializable {
    @SerializedName("payOptions")
    public List<PaySubOption> payOptions=new ArrayList<>();
}
