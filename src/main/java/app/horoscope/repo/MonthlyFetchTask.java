/*
 * Decides, on a background thread, whether a monthly horoscope comes from the local cache or from
 * the network. It reads the monthly timestamp row and treats the cache as stale once more than one
 * calendar month has passed. Otherwise it asks the repository for the row stored under the
 * requested date and fetches only when none exists. The listener hears directly from here on a
 * cache hit, or later from MonthlyCallback after a fetch.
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
import com.hindicalender.horoscope_lib.model.MonthlyHoroscopeTimeStamp;

import app.horoscope.dao.MonthlyTimestampDaoImpl;

import java.util.Calendar;

public class MonthlyFetchTask implements Runnable {
    public final Context context;
    public final String apiKey;
    public final HoroscopeListener listener;
    public final HoroscopeRepository repository;
    public final String baseUrl;
    public final String sign;
    public final String date;

    public MonthlyFetchTask(HoroscopeRepository repository, Context context, String baseUrl, String apiKey, String sign, String date, HoroscopeListener listener) {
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
        MonthlyTimestampDaoImpl dao = (MonthlyTimestampDaoImpl) database.monthlyTimestampDao();
        // Only the first row is read, so the table is expected to hold a single refresh time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from monthly_timestamp", 0);
        dao.__db.assertNotSuspendingTransaction();
        // Stays null when the table is empty, which skips the age check and goes straight to the
        // cache lookup.
        MonthlyHoroscopeTimeStamp timestamp = null;
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            if (cursor.moveToFirst()) {
                timestamp = new MonthlyHoroscopeTimeStamp();
                timestamp.timestamp = cursor.getLong(timestampIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }

        // Without a timestamp this stays false, so an empty timestamp table still tries the cache
        // before the network.
        boolean shouldFetch = false;

        if (timestamp != null) {
            long lastUpdated = timestamp.timestamp;
            Calendar now = Calendar.getInstance();
            Calendar updated = Calendar.getInstance();
            updated.setTimeInMillis(lastUpdated);
            try {
                // This counts calendar months, across years too. Stored in month 2 and read in
                // month 4 gives 2, so a fetch happens. Month 3 gives 1 and falls back to the cache.
                long diffInMonths =  (now.get(Calendar.YEAR) - updated.get(Calendar.YEAR)) * 12
                        + (now.get(Calendar.MONTH) - updated.get(Calendar.MONTH));
                if (diffInMonths > 1) {
                    shouldFetch = true;
                }
            } catch (Exception e) {
                Log.d("date", "exception in pasring date ");
            }
        }


        if (shouldFetch) {

            // Returns right after queueing the request; the cache is not consulted even if it
            // holds a row.
            this.repository.fetchMonthly(database, this.baseUrl, this.apiKey, this.sign, this.date, this.listener);
            return;
        }
        // Rows are keyed by the date text the server returned, so a hit needs that text to equal
        // the requested date exactly.
        HoroscopeResponse response = this.repository.loadCachedResponse(database, this.date);
        if (response != null) {

            this.listener.onSuccess(response);
        } else {

            // A missing row for this date forces a fetch even when the timestamp is recent.
            this.repository.fetchMonthly(database, this.baseUrl, this.apiKey, this.sign, this.date, this.listener);
        }
    }
}
