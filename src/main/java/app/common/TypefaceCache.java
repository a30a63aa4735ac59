/*
 * A single shared Hashtable mapping string keys to Typeface objects, whose individual calls
 * Hashtable synchronizes.
 */
package app.common;

import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    // Cache
    public static final Hashtable<String, Typeface> typefaces = new Hashtable<>();
}
