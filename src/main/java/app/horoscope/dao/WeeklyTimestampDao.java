package app.horoscope.dao;

/**
 * When the weekly horoscope was last cached.
 */
public interface WeeklyTimestampDao {
}
