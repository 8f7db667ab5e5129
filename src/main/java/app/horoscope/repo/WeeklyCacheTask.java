/*
 * Replaces the stored response for date and records the current time as the only weekly timestamp.
 * The four writes run in this order, each committing separately: empty week_timestamp, delete
 * horoscope rows for date, insert the timestamp, insert response. The clear runs the DAO's shared
 * statement inline instead of calling clearTimestamps, with the same assert, transaction and
 * release steps.
 */
package app.horoscope.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;
import com.hindicalender.horoscope_lib.model.WeeklyHoroscopeTimeStamp;

import app.horoscope.dao.WeeklyTimestampDaoImpl;

import java.util.Date;

public class WeeklyCacheTask implements Runnable {

    public final HoroscopeDatabase database;
    public final String date;
    public final HoroscopeResponse response;

    public WeeklyCacheTask(HoroscopeDatabase database, String date, HoroscopeResponse response) {
        this.database = database;
        this.date = date;
        this.response = response;
    }

    @Override
    public void run() {
        // clear the stored weekly timestamps
        WeeklyTimestampDaoImpl weeklyDao = (WeeklyTimestampDaoImpl) database.weeklyTimestampDao();
        weeklyDao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = weeklyDao.__preparedStmtOfClearTimestamps.acquire();
        weeklyDao.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            weeklyDao.__db.setTransactionSuccessful();
        } finally {
            weeklyDao.__db.endTransaction();
            // The statement is passed back through release() even if the delete throws.
            weeklyDao.__preparedStmtOfClearTimestamps.release(stmt);
        }
        // Runs only after the clear has committed; if the clear throws, run ends before any
        // horoscope row is touched.
        database.horoscopeDao().deleteByDate(date);
        WeeklyHoroscopeTimeStamp timeStamp = new WeeklyHoroscopeTimeStamp();
        // Epoch milliseconds from the device clock.
        timeStamp.timestamp = new Date().getTime();
        // insert the new timestamp in its own transaction
        weeklyDao = (WeeklyTimestampDaoImpl) database.weeklyTimestampDao();
        weeklyDao.__db.assertNotSuspendingTransaction();
        weeklyDao.__db.beginTransaction();
        try {
            weeklyDao.__insertionAdapterOfWeeklyHoroscopeTimeStamp.insert(timeStamp);
            weeklyDao.__db.setTransactionSuccessful();
        } finally {
            weeklyDao.__db.endTransaction();
        }
        // Inserted last, through HoroscopeDaoImpl.insert, in a transaction of its own.
        database.horoscopeDao().insert(response);
    }
}
