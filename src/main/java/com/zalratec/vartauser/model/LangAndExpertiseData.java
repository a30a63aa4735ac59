package com.zalratec.vartauser.model;

/**
 * One row of the language or expertise filter: the text shown, the value matched against an
 * astrologer's language/expertise, and whether the row is ticked.
 */
public class LangAndExpertiseData {
    public String langName;
    public String langVal;
    public boolean isLangSelected;
}
