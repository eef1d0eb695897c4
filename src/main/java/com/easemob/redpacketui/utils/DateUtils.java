package com.easemob.redpacketui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shortens the server's "yyyy-MM-dd HH:mm:ss" time to "MM-dd HH:mm"; other text is shown as it is.
 */
public class DateUtils {

    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            // Locale.US keeps the digits and separators fixed whatever the device language.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            // Text in any other form is shown as received.
            return date;
        }
    }
}
