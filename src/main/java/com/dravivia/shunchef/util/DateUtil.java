package com.dravivia.shunchef.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Formats a time in milliseconds with the given pattern. */
    public static String long2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Parses text with the given pattern into milliseconds; 0 when it does not parse. */
    public static long formatStringToMsec(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
