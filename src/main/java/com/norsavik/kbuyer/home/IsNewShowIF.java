package com.norsavik.kbuyer.home;

/**
 * Notice that there is something new to show. MainActivity and HomeFragment implement it.
 */
public interface IsNewShowIF {
    void IsNewShow();
}
