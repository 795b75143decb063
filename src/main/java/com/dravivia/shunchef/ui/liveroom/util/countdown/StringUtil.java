package com.dravivia.shunchef.ui.liveroom.util.countdown;

/**
 * Time text for the live-room countdowns.
 */
public class StringUtil {

    /**
     * Splits seconds into two-digit hours, minutes and seconds: 3725 gives {"01", "02", "05"}.
     */
    public static String[] secToTimes(long second) {
        if (second < 0) second = 0;
        return new String[]{two(second / 3600), two(second % 3600 / 60), two(second % 60)};
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
