package com.zalratec.vartauser.model;

/**
 * A place of the place search reply, read as a Gson list: the city with its state and country,
 * its position in degrees and minutes with the hemispheres (N/S, E/W), and its time zone (hours
 * from GMT, and the zone's id).
 */
public class LibOutPlace {
    public String city, state, country;
    public String latdeg, latmin, latdir, longdeg, longmin, longdir;
    public float timezone;
    public String timezoneid;
}
