package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * One payment sub-option. cardsList is a single string, not a list.
 */
public class PaySubOption implements Serializable {
    @b("payOpt")
    public String payOpt;
    @b("payOptDesc")
    public String payOptDesc;
    @b("cardsList")
    public String cardsList;
}
