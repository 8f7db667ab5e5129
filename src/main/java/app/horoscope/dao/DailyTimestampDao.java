/*
 * Offers only clearing; tests insert rows through DailyTimestampDaoImpl's adapter.
 */
package app.horoscope.dao;

/**
 * When the daily horoscope was last cached.
 */
public interface DailyTimestampDao {

    void clearTimestamps();
}
