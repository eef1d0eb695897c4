package com.easemob.redpacketui.utils;

/**
 * Text helpers for the red packet screens.
 */
public class StringUtil {

    /**
     * Keeps the first 3 and last 4 digits of an 11-digit number: 13812345678 gives 138****5678.
     */
    public static String maskPhoneNumber(String phone) {
        // Null or shorter input comes back as it was.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Longer input keeps its first 3 and last 4 characters, with four stars between.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
