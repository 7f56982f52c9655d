/*
 * Keeps one settings holder for the whole process, created eagerly. Its setters and getter are
 * synchronized, so a value written on one thread is seen by readers on another.
 */
package com.norsavik.kbuyer.business;

/**
 * Holds the Lechange open-platform settings the shop screen plays cameras with: the app id and
 * secret, the API host (set by init) and the access token the app server hands out per shop
 * (getcollected's dh_accesstoken, set by setToken and passed to the player and talk calls).
 */
public class Business {

    private static final Business INSTANCE = new Business();

    private String appId;
    private String secret;
    private String host;
    /**
     * Starts empty rather than null, so getToken never returns null before setToken runs, unless
     * null is passed in.
     */
    private String token = "";

    private Business() {
    }

    public static Business getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces all three values together under the lock, so no reader sees a half-updated set.
     */
    public synchronized void init(String appId, String secret, String host) {
        this.appId = appId;
        this.secret = secret;
        this.host = host;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized String getToken() {
        return token;
    }
}
