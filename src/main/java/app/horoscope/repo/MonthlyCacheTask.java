/*
 * Replaces the stored response for date and resets the monthly timestamp to the current time. The
 * order is: clear monthly timestamps, delete horoscope rows for date, insert the new timestamp,
 * then insert response. Each step commits in its own transaction, so an exception stops the later
 * steps but keeps the earlier ones.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;
import com.hindicalender.horoscope_lib.model.MonthlyHoroscopeTimeStamp;

import app.horoscope.dao.MonthlyTimestampDaoImpl;

import java.util.Date;

public class MonthlyCacheTask implements Runnable {

    public final HoroscopeDatabase database;
    public final String date;
    public final HoroscopeResponse response;

    public MonthlyCacheTask(HoroscopeDatabase database, String date, HoroscopeResponse response) {
        this.database = database;
        this.date = date;
        this.response = response;
    }

    @Override
    public void run() {
        ((MonthlyTimestampDaoImpl) database.monthlyTimestampDao()).clearTimestamps();
        // Removing rows for date before the insert leaves the new response as the only row stored
        // for that date.
        database.horoscopeDao().deleteByDate(date);
        MonthlyHoroscopeTimeStamp timeStamp = new MonthlyHoroscopeTimeStamp();
        // Epoch milliseconds from the device clock, the same scale FetchHoroscopeTask compares
        // against.
        timeStamp.timestamp = new Date().getTime();
        // insert the new timestamp in its own transaction
        MonthlyTimestampDaoImpl monthlyDao = (MonthlyTimestampDaoImpl) database.monthlyTimestampDao();
        monthlyDao.__db.assertNotSuspendingTransaction();
        monthlyDao.__db.beginTransaction();
        try {
            monthlyDao.__insertionAdapterOfMonthlyHoroscopeTimeStamp.insert(timeStamp);
            monthlyDao.__db.setTransactionSuccessful();
        } finally {
            monthlyDao.__db.endTransaction();
        }
        // HoroscopeDaoImpl.insert opens its own transaction for this single row.
        database.horoscopeDao().insert(response);
    }
}
