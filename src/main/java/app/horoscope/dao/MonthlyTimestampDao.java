package app.horoscope.dao;

/**
 * When the monthly horoscope was last cached.
 */
public interface MonthlyTimestampDao {
}
