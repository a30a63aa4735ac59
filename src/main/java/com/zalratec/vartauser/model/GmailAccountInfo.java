package com.zalratec.vartauser.model;

import java.io.Serializable;

/**
 * The Google account chosen for the shop, kept as JSON under "GmailAccountInfo" in the shop
 * preferences (FenvaRoHelper.getGmailAccount / saveGmailAccount). No code reads its fields yet,
 * so it has none.
 */
public class GmailAccountInfo implements Serializable {
}
