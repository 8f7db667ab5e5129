/*
 * Replaces the cached daily horoscope on a background thread. It wipes the stored daily
 * timestamps, deletes cached rows for the response's date, writes one fresh timestamp inside its
 * own transaction, and then inserts the new response. DailyParseCallback queues it on the disk
 * executor, so none of this blocking database work runs on the network callback's thread.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.DailyHoroscopeTimeStamp;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import app.horoscope.dao.DailyTimestampDaoImpl;

import java.util.Date;

public class DailyCacheWriter implements Runnable {

    public final HoroscopeDatabase database;
    public final String date;
    public final HoroscopeResponse response;

    public DailyCacheWriter(HoroscopeDatabase database, String date, HoroscopeResponse response) {
        this.database = database;
        this.date = date;
        this.response = response;
    }

    @Override
    public void run() {

        //clear the stored timestamps
        database.dailyTimestampDao().clearTimestamps();
        //clear past stored horoscope cached data
        database.horoscopeDao().deleteByDate(date);

        //insert new timestamp
        DailyHoroscopeTimeStamp ts = new DailyHoroscopeTimeStamp();
        // Epoch milliseconds taken when this task runs on the executor, not when the reply
        // arrived.
        ts.timestamp = new Date().getTime();

        // The cast to the generated implementation exposes its database and insertion adapter, so
        // the insert can run inside an explicit transaction; a different DAO implementation would
        // throw ClassCastException here.
        DailyTimestampDaoImpl timestampDao = (DailyTimestampDaoImpl) database.dailyTimestampDao();
        timestampDao.__db.assertNotSuspendingTransaction();
        timestampDao.__db.beginTransaction();
        try {
            timestampDao.__insertionAdapterOfDailyHoroscopeTimeStamp.insert(ts);
            // Without this mark, endTransaction rolls the transaction back and the new timestamp
            // is discarded.
            timestampDao.__db.setTransactionSuccessful();
        } finally {
            timestampDao.__db.endTransaction();
        }

        //insert new horo data
        database.horoscopeDao().insert(response);

    }
}
