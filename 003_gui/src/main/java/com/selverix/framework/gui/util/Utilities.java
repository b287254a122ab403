package com.selverix.framework.gui.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Small formatting helpers of the screens.
 */
public class Utilities {

    private Utilities() {
    }

    /**
     * Formats a date held as milliseconds in a string, as the parm objects keep it; a value that
     * is no number is returned as is.
     */
    public static String formatDate(String millis) {
        if (millis == null || millis.length() == 0) {
            return "";
        }
        try {
            // Milliseconds since the epoch, shown as a medium date and short time in the default
            // locale and time zone.
            Date date = new Date(Long.parseLong(millis));
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
        } catch (NumberFormatException ex) {
            return millis;
        }
    }
}
