/*
 * Same shape as a yearly_timestamp row; tests set it from Calendar.getTimeInMillis.
 */
package com.hindicalender.horoscope_lib.model;

/**
 * When the yearly horoscope was last cached, in epoch milliseconds.
 */
public class YearlyHoroscopeTimeStamp {
    public long timestamp;
}
