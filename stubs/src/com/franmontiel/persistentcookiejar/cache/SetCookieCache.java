/*
 * Small replacement for the PersistentCookieJar library, written here from the app's callers:
 * an okhttp3 CookieJar keeping cookies in memory and in SharedPreferences.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/** Cookies in memory, one per name, domain and path: a newer cookie replaces the older one. */
public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    /** Identifies a cookie the way a browser does: secure flag, domain, path and name. */
    public static String key(Cookie cookie) {
        // Unlike the library's cookie identity, hostOnly is left out, so host-only and domain
        // cookies share a key.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
