/*
 * Chooses, off the main thread, between the cached weekly horoscope and a network fetch. It reads
 * the first row of the weekly timestamp table and marks the cache stale once the elapsed weeks
 * reach the threshold below. Otherwise it asks the repository for the row stored under the
 * requested date and fetches only when none exists. Fetches go through the static
 * HoroscopeRepository.fetchWeekly, so the listener hears back later from WeeklyCallback.
 */
package app.horoscope.repo;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;
import com.hindicalender.horoscope_lib.model.WeeklyHoroscopeTimeStamp;

import app.horoscope.dao.WeeklyTimestampDaoImpl;

import java.util.Calendar;

public class WeeklyFetchTask implements Runnable {
    public final Context context;
    public final String apiKey;
    public final HoroscopeListener listener;
    public final HoroscopeRepository repository;
    public final String baseUrl;
    public final String sign;
    public final String date;

    public WeeklyFetchTask(HoroscopeRepository repository, Context context, String baseUrl, String apiKey, String sign, String date, HoroscopeListener listener) {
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

        // By default Room rejects blocking queries on the main thread, so this task has to run on
        // a worker executor.
        HoroscopeDatabase database = HoroscopeDatabase.getInstance(this.context);
        WeeklyTimestampDaoImpl dao = (WeeklyTimestampDaoImpl) database.weeklyTimestampDao();
        // Only the first row is used, so the table is expected to hold a single refresh time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from week_timestamp", 0);
        dao.__db.assertNotSuspendingTransaction();
        WeeklyHoroscopeTimeStamp timestamp = null;
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            if (cursor.moveToFirst()) {
                timestamp = new WeeklyHoroscopeTimeStamp();
                timestamp.timestamp = cursor.getLong(timestampIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // An empty timestamp table leaves this false, so the cache is tried first.
        boolean shouldFetch = false;

        if (timestamp != null) {
            long lastUpdated = timestamp.timestamp;
            Calendar now = Calendar.getInstance();
            Calendar updated = Calendar.getInstance();
            updated.setTimeInMillis(lastUpdated);
            try {
                // This counts whole weeks elapsed, across years too. A timestamp 24 weeks old
                // forces a fetch; 23 weeks falls back to the cache.
                long diffInWeeks =  (now.getTimeInMillis()
                        - updated.getTimeInMillis()) / (7L * 24 * 60 * 60 * 1000);
                // The span is measured in wall-clock milliseconds, so a timestamp later than now
                // gives a negative count and keeps the cache.
                if (diffInWeeks >= 24) {
                    shouldFetch = true;
                }
            } catch (Exception e) {
                Log.d("date", "exception in pasring date ");
            }
        }



        if (shouldFetch) {

            // Returns after queueing; the cache is skipped even if it holds a row for this date.
            HoroscopeRepository.fetchWeekly(this.repository, database, this.baseUrl, this.apiKey, this.sign, this.date, this.listener);
            return;
        }
        // Rows are keyed by the date text the server returned, so a hit needs it to equal the
        // requested date exactly.
        HoroscopeResponse response = this.repository.loadCachedResponse(database, this.date);
        if (response != null) {

            this.listener.onSuccess(response);
        } else {

            // A missing row for this date forces a fetch even when the timestamp is recent.
            HoroscopeRepository.fetchWeekly(this.repository, database, this.baseUrl, this.apiKey, this.sign, this.date, this.listener);
        }
    }
}
