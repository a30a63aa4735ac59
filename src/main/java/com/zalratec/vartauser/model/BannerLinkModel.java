package com.zalratec.vartauser.model;

/**
 * Where a home banner leads (get-banner-v3 "links"), and whether it needs a logged-in user.
 */
public class BannerLinkModel {
    public String link;
    public boolean loginrequired;
}
