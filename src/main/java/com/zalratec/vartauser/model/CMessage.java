package com.zalratec.vartauser.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One magazine (RSS) article: title, HTML body (content:encoded), author, publication date,
 * category and picture. FORMATTER writes the date as RSS pubDate text.
 */
public class CMessage {
    public static final DateFormat FORMATTER =
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    public String title;
    public String encoded;
    public String creator;
    public Date date;
    public String category;
    public String imageUrl;
}
