/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils.util;

/**
 * The type of the cookie store HttpUtils.configCookieStore takes. The app only declares a field
 * of this type and never creates one, so no store is kept here.
 */
public class PreferencesCookieStore {
}
