/*
 * Carries one carousel picture path from the reply as a string with a getter only.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

/**
 * One slide of the shop's picture carousel (getshopinfo's "res" list). lbimg is the picture's path.
 */
public class ShopSlide {

    private String lbimg;

    public String getLbimg() {
        return lbimg;
    }
}
