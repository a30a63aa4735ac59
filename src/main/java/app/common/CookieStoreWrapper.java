/*
 * Wraps the JDK's in-memory CookieStore. The constructor fills that store from the preference
 * file, so saved cookies are there before the first request; afterwards reads go only to memory.
 * add, remove and removeAll change memory and the file together under the object's lock. Each
 * stored entry is keyed by scheme and host, domain, path and name, so a cookie sent again
 * overwrites its own entry. The expiry is stored as an absolute time and turned back into a
 * remaining max-age when the file is loaded.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * The process-wide cookie store (installed in VartaUserApplication), kept in SharedPreferences
 * so that server sessions survive a restart. Lookups are served by the JDK's in-memory store;
 * every add or remove is written through to the preference file "cookie_store", one JSON entry
 * per cookie, and the file is read back when the store is made. Expired cookies are dropped on
 * reading; a cookie with max-age 0 deletes the stored one.
 */
public class CookieStoreWrapper implements CookieStore {
    private static final String PREFS = "cookie_store";

    /**
     * The real store: matching cookies to URIs and expiry checks on lookup are left to the JDK
     * implementation.
     */
    private final CookieStore memory = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public CookieStoreWrapper(Context context) {
        // The application context is used, so the store keeps no reference to the context it was
        // given.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        load();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        String key = key(uri, cookie);
        // A max-age of 0 means delete, so the saved entry is removed instead of being written
        // again.
        if (cookie.getMaxAge() == 0) {
            prefs.edit().remove(key).apply();
        } else {
            // apply() writes asynchronously; a later write for the same key replaces this one.
            prefs.edit().putString(key, toJson(uri, cookie)).apply();
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry is removed whether or not the memory store held the cookie.
        prefs.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        // Clears every key in the preference file, not only keys this instance wrote.
        prefs.edit().clear().apply();
        return memory.removeAll();
    }

    private void load() {
        long now = System.currentTimeMillis();
        // Removals of expired or unreadable entries are collected in one editor and written once,
        // after the loop.
        SharedPreferences.Editor stale = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // String.valueOf accepts any stored value type; a value that is not JSON throws
                // and is removed in the catch.
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                // "name" is required: an entry without it throws and is deleted; a missing value
                // becomes "".
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.optString("value", ""));
                if (json.has("domain")) cookie.setDomain(json.getString("domain"));
                if (json.has("path")) cookie.setPath(json.getString("path"));
                if (json.has("comment")) cookie.setComment(json.getString("comment"));
                if (json.has("commentURL")) cookie.setCommentURL(json.getString("commentURL"));
                if (json.has("portlist")) cookie.setPortlist(json.getString("portlist"));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setDiscard(json.optBoolean("discard"));
                cookie.setVersion(json.optInt("version", 0));
                // -1 marks a cookie saved without a max-age; it keeps the HttpCookie default and
                // is not checked for expiry.
                long expiry = json.optLong("expiry", -1L);
                if (expiry >= 0) {
                    // Integer division in seconds: an expiry 90 500 ms ahead gives 90; one 500 ms
                    // ahead gives 0 and the entry is dropped.
                    long maxAge = (expiry - now) / 1000L;
                    if (maxAge <= 0) {
                        stale.remove(entry.getKey());
                        continue;
                    }
                    cookie.setMaxAge(maxAge);
                }
                String uri = json.optString("uri", "");
                // An entry saved without a URI is added with a null URI, so it is looked up by its
                // domain alone.
                memory.add(uri.isEmpty() ? null : URI.create(uri), cookie);
            } catch (Exception e) {
                // Any entry that cannot be read is deleted, so it is not parsed again at each
                // start.
                stale.remove(entry.getKey());
            }
        }
        stale.apply();
    }

    private static String key(URI uri, HttpCookie cookie) {
        String host = uri == null ? "" : uri.getScheme() + "://" + uri.getHost();
        return host + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    private static String toJson(URI uri, HttpCookie cookie) {
        JSONObject json = new JSONObject();
        try {
            // Saves the same scheme and host that key() uses, so the cookie is added back under an
            // equivalent URI.
            if (uri != null) json.put("uri", uri.getScheme() + "://" + uri.getHost());
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            if (cookie.getDomain() != null) json.put("domain", cookie.getDomain());
            if (cookie.getPath() != null) json.put("path", cookie.getPath());
            if (cookie.getComment() != null) json.put("comment", cookie.getComment());
            if (cookie.getCommentURL() != null) json.put("commentURL", cookie.getCommentURL());
            if (cookie.getPortlist() != null) json.put("portlist", cookie.getPortlist());
            json.put("secure", cookie.getSecure());
            json.put("discard", cookie.getDiscard());
            json.put("version", cookie.getVersion());
            long maxAge = cookie.getMaxAge();
            // Max-age is turned into an absolute time, e.g. max-age 3600 becomes now + 3 600 000
            // ms, so load() can work out what is left.
            json.put("expiry", maxAge < 0 ? -1L : System.currentTimeMillis() + maxAge * 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
