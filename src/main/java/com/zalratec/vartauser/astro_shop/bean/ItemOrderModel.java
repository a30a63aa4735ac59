package com.zalratec.vartauser.astro_shop.bean;

import java.io.Serializable;

/**
 * The buyer's shipping address and the amounts of one product order, as the order requests send
 * them. Costs are decimal strings: productcost and shippingcost in dollars, productcost_inrs and
 * shippingcost_in_rs in rupees. makeitdefault is "1" when the address is to be kept as default.
 */
public class ItemOrderModel implements Serializable {
    public String name;
    public String emailid;
    public String address;
    public String city;
    public String landmark;
    public String state;
    public String country;
    public String pincode;
    public String mobileno;
    public String makeitdefault;
    public String prCatId;
    public String prId;
    public String productcost;
    public String productcost_inrs;
    public String shippingcost;
    public String shippingcost_in_rs;
}
