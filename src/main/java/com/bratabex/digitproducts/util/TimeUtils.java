/*
 * Formats a count of seconds as a zero-padded clock string.
 */
package com.bratabex.digitproducts.util;

import java.util.Locale;

/**
 * 时长格式化
 */
public class TimeUtils {

    /**
     * @param seconds 秒数
     * @return "mm:ss"，一小时及以上为 "hh:mm:ss"
     */
    public static String formatDuration(int seconds) {
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 125 gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language is.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
