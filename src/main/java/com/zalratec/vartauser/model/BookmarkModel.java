package com.zalratec.vartauser.model;

/**
 * One row of the BOOKMARK table: an astrologer the user has bookmarked.
 */
public class BookmarkModel {
    public int id;
    public String astrologerId;
    public String bookmarkStatus;
}
