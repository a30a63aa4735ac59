package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * Product category entry. Prices in both currencies are held as strings.
 */
public class ProductCategorymodal implements Serializable {

    @b("P_CatId")
    public String P_CatId;
    @b("P_PriceInRs")
    public String PPriceInRs;
    @b("P_Id")
    public String PId;
    @b("P_PriceInDoller")
    public String PPriceInDoller;
}
