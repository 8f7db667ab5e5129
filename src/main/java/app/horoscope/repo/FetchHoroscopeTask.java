/*
 * Reads the daily_timestamp table and compares the age of its first row with 24 hours. Together
 * with whether a cached response exists for date, that age decides between listener.onSuccess and
 * repository.fetchDaily. Every path through run ends in exactly one of those two calls. The stored
 * timestamp is only read here; this class never writes it.
 */
package app.horoscope.repo;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.DailyHoroscopeTimeStamp;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import app.horoscope.dao.DailyTimestampDaoImpl;

import java.util.Date;

/**
 * Decides whether to answer from the cached response for date or to call fetchDaily. It runs
 * off the caller's thread.
 */
public class FetchHoroscopeTask implements Runnable {

    public final Context context;
    /**
     * baseUrl, apiKey and sign are only passed on to fetchDaily; this class reads none of them
     * itself.
     */
    public final String baseUrl;
    public final String apiKey;
    public final String sign;
    public final String date;
    public final HoroscopeListener listener;
    public final HoroscopeRepository repository;

    public FetchHoroscopeTask(
            HoroscopeRepository repository,
            Context context,
            String baseUrl,
            String apiKey,
            String sign,
            String date,
            HoroscopeListener listener) {

        this.repository = repository;
        this.context = context;
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.sign = sign;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public void run() {
        HoroscopeDatabase horoscopeDatabase = HoroscopeDatabase.getInstance(context);
        // read the stored daily timestamp
        DailyTimestampDaoImpl dailyDao = (DailyTimestampDaoImpl) horoscopeDatabase.dailyTimestampDao();
        // Takes no bind arguments. Only the first row the cursor returns is used, so if several
        // timestamps are stored, the first one SQLite yields decides.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from daily_timestamp", 0);
        dailyDao.__db.assertNotSuspendingTransaction();
        DailyHoroscopeTimeStamp latestTimeStamp = null;
        Cursor cursor = DBUtil.query(dailyDao.__db, query, false, null);
        try {
            // Throws when the result has no timestamp column, before any row is read.
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            if (cursor.moveToFirst()) {
                latestTimeStamp = new DailyHoroscopeTimeStamp();
                latestTimeStamp.timestamp = cursor.getLong(timestampIndex);
            }
        } finally {
            // The cursor and the query are both released before any branch reaches the cache, the
            // network or the listener.
            cursor.close();
            query.release();
        }
        if(latestTimeStamp!=null){
            long timeStampDifferenceInMillis = new Date().getTime() - latestTimeStamp.timestamp;
            // Logs only the hour within a day, so a 30-hour gap prints 6.
            Log.d("horo_repository",(timeStampDifferenceInMillis / (60 * 60 * 1000) % 24) + " hours, ");
            // Example: a timestamp stored at 10:00 yesterday, checked at 10:00 today, gives
            // 86,400,000 ms. That meets the limit, so the task refetches even if a cached response
            // exists.
            if (timeStampDifferenceInMillis >= 24 * 60 * 60 * 1000) {
                repository.fetchDaily(horoscopeDatabase,baseUrl,apiKey,sign,date,listener);
            }else{
                // Under 24 hours the cache is used, but a missing row for this date still forces a
                // fetch.
                HoroscopeResponse cachedResponse = repository.loadCachedResponse(horoscopeDatabase, date);
                if(cachedResponse!=null){
                    listener.onSuccess(cachedResponse);
                }else{
                    repository.fetchDaily(horoscopeDatabase,baseUrl,apiKey,sign,date,listener);
                }
            }
        }
        else{
            // With no stored timestamp, the cached response for date is tried first, then
            // fetchDaily.
            HoroscopeResponse cachedResponse = repository.loadCachedResponse(horoscopeDatabase, date);
            if(cachedResponse!=null){
                listener.onSuccess(cachedResponse);
            }else{
                repository.fetchDaily(horoscopeDatabase,baseUrl,apiKey,sign,date,listener);
            }
        }
    }
}
