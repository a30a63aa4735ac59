/*
 * Plain Serializable order row with date, price, name and partner earning, all strings and without
 * Gson annotations.
 */
package com.zalratec.vartauser.astro_shop.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
    public String orderdate;
    public String orderPrice;
    public String orderName;

    public String partnerIdEarning;

}
