/*
 * Gson-mapped product entry with category id, product id and two prices kept as strings.
 */
package com.zalratec.vartauser.astro_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductCategorymodal implements Serializable {

    @SerializedName("P_CatId")
    public String P_CatId;
    @SerializedName("P_PriceInRs")
    public String PPriceInRs;
    @SerializedName("P_Id")
    public String PId;
    @SerializedName("P_PriceInDoller")
    public String PPriceInDoller;
}
