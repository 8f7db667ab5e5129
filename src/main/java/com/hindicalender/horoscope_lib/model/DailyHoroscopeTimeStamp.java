/*
 * Same shape as a daily_timestamp row; tests backdate it by 25 hours.
 */
package com.hindicalender.horoscope_lib.model;

/**
 * When the daily horoscope was last cached, in epoch milliseconds.
 */
public class DailyHoroscopeTimeStamp {
    public long timestamp;
}
