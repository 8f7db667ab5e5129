/*
 * Writes and deletes cached rows; tests read them back through
 * HoroscopeRepository.loadCachedResponse.
 */
package app.horoscope.dao;

import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

/**
 * The cached responses, one row a date key.
 */
public interface HoroscopeDao {

    void insert(HoroscopeResponse value);

    void deleteByDate(String date);
}
