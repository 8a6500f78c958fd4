/*
 * Millisecond lengths of time units with two converters: toSeconds truncates, so 1999 ms gives 1,
 * and minsToMillis multiplies, so 2 minutes gives 120000.
 */
package com.melvelor.air.helpers;

public class TimeUnitMillis {
    public static final long WEEKMILLIS = 60L * 60L * 24L * 7L * 1000L;
    public static final long DAYMILLIS = 1000L * 60L * 60L * 24L;
    public static final long HOURMILLIS = (1000L * 60L * 60L);
    public static final long MINMILLIS = (1000L * 60L);
    public static final long SECMILLIS = 1000L;
    public static final int toSeconds(long millis) {
        return (int) (millis / SECMILLIS);
    }
    public static final long minsToMillis(long mins) {
        return (mins * MINMILLIS);
    }
}
