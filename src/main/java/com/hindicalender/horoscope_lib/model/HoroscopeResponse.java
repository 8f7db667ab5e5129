/*
 * Cached as one horoscope row keyed by date; the tests expect en_list to be empty, not null, when
 * the body has no EN.
 */
package com.hindicalender.horoscope_lib.model;

import java.util.List;

/**
 * A horoscope for one date key: the twelve signs, and the twelve again in English.
 */
public class HoroscopeResponse {
    public String date;
    public List<HoroscopeData> list;
    public List<HoroscopeData> en_list;
}
