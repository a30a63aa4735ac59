package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * One tracking step, with location, status detail and time as strings.
 */
public class TrackModal implements Serializable {

    @b("location")
    public String location;
    @b("status_detail")
    public String status_detail;
    @b("time")
    public String time;
}
