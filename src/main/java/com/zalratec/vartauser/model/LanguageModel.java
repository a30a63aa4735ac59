package com.zalratec.vartauser.model;

/**
 * A language of the join-as-astrologer choosers: the name shown, the value saved, and whether it
 * is ticked.
 */
public class LanguageModel {
    public String languageName;
    public String languageCode;
    public boolean isSelected;
}
