/*
 * Replaces the stored response for date and resets the yearly timestamp to now. The steps run in
 * order: clear yearly timestamps, delete rows for date, insert the timestamp, insert response.
 * Each step commits in its own transaction, so an exception keeps whatever steps already ran.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;
import com.hindicalender.horoscope_lib.model.YearlyHoroscopeTimeStamp;

import app.horoscope.dao.YearlyTimestampDaoImpl;

import java.util.Date;

public class YearlyCacheTask implements Runnable {

    public final HoroscopeDatabase database;
    public final String date;
    public final HoroscopeResponse response;

    public YearlyCacheTask(HoroscopeDatabase database, String date, HoroscopeResponse response) {
        this.database = database;
        this.date = date;
        this.response = response;
    }

    @Override
    public void run() {
        ((YearlyTimestampDaoImpl) database.yearlyTimestampDao()).clearTimestamps();
        // Clearing rows for date first means the inserted response is the only row stored for that
        // date.
        database.horoscopeDao().deleteByDate(date);
        YearlyHoroscopeTimeStamp timeStamp = new YearlyHoroscopeTimeStamp();
        // Current time in epoch milliseconds, becoming the single row in yearly_timestamp.
        timeStamp.timestamp = new Date().getTime();
        // insert the new timestamp in its own transaction
        YearlyTimestampDaoImpl yearlyDao = (YearlyTimestampDaoImpl) database.yearlyTimestampDao();
        yearlyDao.__db.assertNotSuspendingTransaction();
        yearlyDao.__db.beginTransaction();
        try {
            yearlyDao.__insertionAdapterOfYearlyHoroscopeTimeStamp.insert(timeStamp);
            yearlyDao.__db.setTransactionSuccessful();
        } finally {
            yearlyDao.__db.endTransaction();
        }
        database.horoscopeDao().insert(response);
    }
}
