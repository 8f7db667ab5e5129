/*
 * Decides, on a background thread, whether a yearly horoscope comes from the local cache or from
 * the network. It reads the yearly timestamp row and treats the cache as stale when the calendar
 * year has moved on by more than one. Otherwise it asks the repository for the row stored under
 * the requested date and fetches only when none exists. The listener hears directly from here on a
 * cache hit, or later from YearlyCallback after a fetch.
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
import com.hindicalender.horoscope_lib.model.YearlyHoroscopeTimeStamp;

import app.horoscope.dao.YearlyTimestampDaoImpl;

import java.util.Calendar;

public class YearlyFetchTask implements Runnable {
    public final Context context;
    public final String apiKey;
    public final HoroscopeListener listener;
    public final HoroscopeRepository repository;
    public final String baseUrl;
    public final String sign;
    public final String date;

    public YearlyFetchTask(HoroscopeRepository repository, Context context, String baseUrl, String apiKey, String sign, String date, HoroscopeListener listener) {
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
        YearlyTimestampDaoImpl dao = (YearlyTimestampDaoImpl) database.yearlyTimestampDao();
        // Only the first row is read, so the table is expected to hold a single refresh time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from yearly_timestamp", 0);
        dao.__db.assertNotSuspendingTransaction();
        YearlyHoroscopeTimeStamp timestamp = null;
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            if (cursor.moveToFirst()) {
                timestamp = new YearlyHoroscopeTimeStamp();
                timestamp.timestamp = cursor.getLong(timestampIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // An empty timestamp table leaves this false, so the cache lookup runs first.
        boolean shouldFetch = false;
        if (timestamp != null) {
            long lastUpdated = timestamp.timestamp;
            Calendar now = Calendar.getInstance();
            Calendar updated = Calendar.getInstance();
            updated.setTimeInMillis(lastUpdated);
            try {
                // Compares calendar years only and ignores months: stored in year N and read in
                // year N+2 gives 2 and fetches, while any day of year N+1 gives 1 and keeps the
                // cache.
                long diffInYear =  (now.get(Calendar.YEAR)
                        - updated.get(Calendar.YEAR));
                if (diffInYear > 1) {
                    shouldFetch = true;
                }
            } catch (Exception e) {
                Log.d("date", "exception in pasring date ");
            }
        }


        if (shouldFetch) {
            // Returns after queueing; the cache is not consulted even if it holds a row for this
            // date.
            this.repository.fetchYearly(database, this.baseUrl, this.apiKey, this.sign, this.date, this.listener);
            return;
        }
        // Rows are keyed by the date text the server returned, so a hit needs that text to equal
        // the requested date exactly.
        HoroscopeResponse response = this.repository.loadCachedResponse(database, this.date);
        if (response != null) {
            this.listener.onSuccess(response);
        } else {
            // A missing row for this date forces a fetch even when the timestamp is recent.
            this.repository.fetchYearly(database, this.baseUrl, this.apiKey, this.sign, this.date, this.listener);
        }
    }
}
