package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * Per-country shop entry. The price is held as text.
 */
public class FenvaRoCountryModel implements Serializable {

    @b("Cn_SId")
    public String Cn_SId;
    @b("Cn_SPrice")
    public String Cn_SPrice;
    @b("Cn_Name")
    public String Cn_Name;
}
