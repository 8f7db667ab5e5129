/*
 * Same shape as a week_timestamp row: one epoch-millisecond value.
 */
package com.hindicalender.horoscope_lib.model;

/**
 * When the weekly horoscope was last cached, in epoch milliseconds.
 */
public class WeeklyHoroscopeTimeStamp {
    public long timestamp;
}
