/*
 * phoneNumber validates and phoneMob masks, but they test different rules, so a string can be
 * masked without being a valid mobile number.
 */
package com.norsavik.kbuyer.utils;

import java.util.regex.Pattern;

/**
 * Checks and masks mainland mobile numbers (11 digits starting 13x to 19x).
 */
public class RegexCheck {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True when the text is a mainland mobile number such as 13812341234. */
    public static boolean phoneNumber(String phone) {
        // Surrounding spaces are trimmed first, so " 13812341234 " passes.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * Hides the middle four digits: 13812341234 becomes 138****1234. Anything that is not an
     * 11-digit number is returned unchanged.
     */
    public static String phoneMob(String phone) {
        // Only the digit count is checked here, and nothing is trimmed.
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
