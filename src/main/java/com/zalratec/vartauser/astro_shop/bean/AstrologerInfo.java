package com.zalratec.vartauser.astro_shop.bean;

import f.e.b.t.b;

import java.io.Serializable;

/**
 * Astrologer profile shown in the shop.
 */
public class AstrologerInfo implements Serializable {
    @b("Name")
    public String name;
    @b("Description")
    public String description;
    @b("Experience")
    public String experience;
    @b("ImageURL")
    public String imageURL;
    @b("FocusAreas")
    public String focusAreas;
    @b("UrlText")
    public String getAstrologerDeepLinkURL;
    @b("AstrologerID")
    public Integer astrologerID;
}
