package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;
import java.util.List;

/**
 * Ad slot entry with its banner flag and images.
 */
public class AdData implements Serializable {
    @b("slot")
    public String slot;
    @b("IsShowBanner")
    public String isShowBanner;
    @b("ImageObj")
    public List<CustomAddModel> imageObj=null;
}
