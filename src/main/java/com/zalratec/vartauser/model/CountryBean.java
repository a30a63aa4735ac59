package com.zalratec.vartauser.model;

/**
 * A country of the login screen's picker: its name and dialling code without "+".
 */
public class CountryBean {
    public String countryName;
    public String countryCode;
}
