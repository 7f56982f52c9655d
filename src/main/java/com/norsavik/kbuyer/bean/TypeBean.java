/*
 * Keeps only a category name from the reply; Gson skips the other keys while reading.
 */
package com.norsavik.kbuyer.bean;

/**
 * One shop category from shoptypelist1. Only the name is kept: Splash saves the names in order.
 */
public class TypeBean {

    private String name;

    public String getName() {
        return name;
    }
}
