package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts as an empty list, not null.
 */
public class Payoption implements Serializable {
    @b("payOptions")
    public List<PaySubOption> payOptions=new ArrayList<>();
}
