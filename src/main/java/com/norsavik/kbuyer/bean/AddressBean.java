/*
 * Holds one delivery address read from the server reply, with getters only. The address list
 * passes a whole instance to the shop screen by serialization, so every field must stay
 * serializable.
 */
package com.norsavik.kbuyer.bean;

import java.io.Serializable;

/**
 * One delivery address as deliveryaddrlist sends it. Serializable because the address list hands the
 * chosen row back to the shop screen as the "bean" extra. defaultaddr is "1" for the default address
 * and "0" otherwise; it reads "0" when the server leaves it out.
 */
public class AddressBean implements Serializable {

    /**
     * Fixed so the serialized form keeps one version id while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String daid;            //地址id
    private String name;            //收货人
    private String place;           //详细地址
    private String phone;
    private String postcode;
    private String defaultaddr = "0";

    public String getDaid() {
        return daid;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getDefaultaddr() {
        // Also covers a reply that sets the key to an explicit null, which replaces the field's
        // starting value; callers can compare with "1" without a null check.
        return defaultaddr == null ? "0" : defaultaddr;
    }
}
