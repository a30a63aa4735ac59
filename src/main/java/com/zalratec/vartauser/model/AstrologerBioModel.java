package com.zalratec.vartauser.model;

/**
 * One section of an astrologer's biography: heading, HTML text and a drawable id for its icon.
 */
public class AstrologerBioModel {
    public String astrologerBioName;
    public String astrologerBioDescription;
    public int imageFile;
}
