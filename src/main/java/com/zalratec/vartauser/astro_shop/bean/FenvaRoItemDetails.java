package com.zalratec.vartauser.astro_shop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product of the shop list. Gson fills it from the product-list JSON, whose keys are the
 * field names; it is also the cart entry (stored as JSON) and the item passed between the shop
 * screens. Every value is kept as the server's text: flags such as P_OutOfStock, haschild and
 * isDefault are "true"/"True"/"false", and prices are decimal strings.
 */
public class FenvaRoItemDetails implements Serializable {
    public String PId;
    public String PName;
    public String PImgUrl;
    public String PPriceInRs;
    public String PPriceInDoller;
    public String P_CatId;
    public String P_OriginalPriceInRs;
    public String P_OriginalPriceInDollar;
    public String P_SavePercentOfRs;
    public String P_OutOfStock;
    /**
     * Shared by all variants of one product; see FenvaRoHelper.getChildItems.
     */
    public String P_ParentId;
    public String haschild;
    /**
     * Last path segment of the product's web link, matched by the deep-link router.
     */
    public String P_url_text;
    public String P_VirtualName;
    public String isDefault;
    /**
     * Birth details as a JSON BeanHoroPersonalInfo, for products made from a chart; may be empty.
     */
    public String kdetail;
    public ArrayList<String> largeImageList;
    public String messageOfCloudPlan1;
    public String messageOfCloudPlan2;
}
