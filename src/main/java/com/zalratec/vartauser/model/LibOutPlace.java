package com.zalratec.vartauser.model;

/**
 * A place of the place search reply, read as a Gson list. No code reads its fields yet.
 */
public class LibOutPlace {
}
