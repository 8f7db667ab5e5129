package app.horoscope.dao;

/**
 * When the yearly horoscope was last cached.
 */
public interface YearlyTimestampDao {
}
