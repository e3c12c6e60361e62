/*
 * Static helpers that format millisecond spans as zero-padded HH:mm:ss, format floats to two
 * decimals and convert meters to miles.
 */
package com.renvazo.user.runfaster.utils;

public class CalcUtils {

    public static String calculateDurationFromMillis(long start, long finish) {
        long mills = finish - start;
        long second = (mills / (1000)) % 60;
        long minute = (mills / (1000 * 60)) % 60;
        // Hours wrap at 24, so 90,000,000 ms (25 hours) shows as 01:00:00.
        long hour = (mills / (1000 * 60 * 60)) % 24;
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);
    }

    public static String calculateDuration(long mills) {
        long second = (mills / (1000)) % 60;
        long minute = (mills / (1000 * 60)) % 60;
        long hour = (mills / (1000 * 60 * 60)) % 24;
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);
    }
    
    public static String formatDecimalPlaces (float value) {
        // Uses the default locale, so the separator may be a comma.
        return String.format("%.02f", value);
    }
    
    public static float convertMeterToMiles(float m) {
        // A mile is 1609.344 meters, so 5000 m gives about 3.107.
        return m/1609.344f;
    }

}
