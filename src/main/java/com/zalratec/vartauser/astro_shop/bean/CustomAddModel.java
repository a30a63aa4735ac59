package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * Ad image entry.
 */
public class CustomAddModel implements Serializable {
    @b("imgurl")
    public String Imgurl;
    /**
     * This holds the value tagged deepLinkUrl.
     */
    @b("deepLinkUrl")
    public String Imgthumbnailurl;

}
