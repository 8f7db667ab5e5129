/*
 * Same shape as a monthly_timestamp row: one epoch-millisecond value.
 */
package com.hindicalender.horoscope_lib.model;

/**
 * When the monthly horoscope was last cached, in epoch milliseconds.
 */
public class MonthlyHoroscopeTimeStamp {
    public long timestamp;
}
