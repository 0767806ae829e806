package com.dradatec.hanbook.lib.media.utils;

import java.util.Locale;

public final class TimeUtil {
    private static final String FORMAT_HOUR = "%02d:%02d:%02d";
    private static final String FORMAT_MINUTE = "%02d:%02d";

    private TimeUtil() {
    }

    /** The format that fits a duration in milliseconds: hours only from one hour on. */
    public static String getFormat(int duration) {
        return duration >= 3600_000 ? FORMAT_HOUR : FORMAT_MINUTE;
    }

    /** Milliseconds as text in the given format; a null format is chosen from the time itself. */
    public static String getTime(String format, int time) {
        int seconds = Math.max(time, 0) / 1000;
        if (format == null) format = getFormat(time);
        if (FORMAT_HOUR.equals(format)) {
            return String.format(Locale.US, format, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, format, seconds / 60, seconds % 60);
    }
}
