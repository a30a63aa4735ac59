package com.zalratec.vartauser.model;

/**
 * The Google account the shop remembers (stored as Gson JSON under "GmailAccountInfo" in the
 * KundliPref_new preferences). No code reads its fields yet.
 */
public class GmailAccountInfo {
}
