/*
 * One entry of a response list; tests expect rashiNumber to equal its index.
 */
package com.hindicalender.horoscope_lib.model;

/**
 * One sign: its number (ARIES 0 to PISCES 11), name and description.
 */
public class HoroscopeData {
    public int rashiNumber;
    public String rashiName;
    public String rashiDescription;
}
