package com.zalratec.vartauser.astro_shop.bean;

import java.io.Serializable;

/**
 * One paid service of the service list. Gson fills it from the service-list JSON, whose keys are
 * the field names.
 */
public class ServicelistModal implements Serializable {
    public String serviceId;
    public String title;
    public String smallImgURL;
    /**
     * Web link of the service; its last path segment is matched by the deep-link router.
     */
    public String serviceDeepLinkURL;
    public String description;
    /**
     * Price in dollars; priceRs is the price in rupees.
     */
    public String price;
    public String priceRs;
    /**
     * Ids of the astrologers who offer the service, comma separated.
     */
    public String astrologerIds;
}
