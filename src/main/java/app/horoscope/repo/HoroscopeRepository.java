/*
 * Starts horoscope network requests and reads cached responses. Each fetch method builds a service
 * from the given base URL and key, upper-cases the sign, and enqueues an asynchronous call. The
 * callback on that call parses the reply, caches it and reports through the listener.
 * loadCachedResponse is the blocking read that the fetch tasks use to find a stored row by date.
 * The fetch methods return before any result arrives.
 */
package app.horoscope.repo;

import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;

import app.horoscope.api.HoroscopeApiClient;
import app.horoscope.api.HoroscopeService;
import app.horoscope.dao.HoroscopeDaoImpl;
import app.horoscope.dao.HoroscopeListTypeToken;

public class HoroscopeRepository {

    /**
     * Guards the first creation of the shared instance.
     */
    public static final Object lock = new Object();
    public static HoroscopeRepository instance;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static HoroscopeRepository getInstance() {
        if(instance==null) {

            synchronized (lock){
                if(instance==null) {
                    instance=new HoroscopeRepository();
                }
            }
        }
        return instance;
    }
    public HoroscopeRepository(){

    }

    public void fetchDaily(HoroscopeDatabase database, String url, String api_key, String sign, String date, final HoroscopeListener listener) {
        Log.d("horo_repository"," :"+sign+" "+date);
        HoroscopeService horoscopeService = HoroscopeApiClient.create(url, api_key)
                .create(HoroscopeService.class);
        // The daily call passes the date first and the sign second; the monthly, weekly and yearly
        // calls pass the sign first, matching each service method's parameter order.
        Call<JsonObject> call = horoscopeService.getDailyHoroscope(date, sign.toUpperCase());

        // request() only builds the request without sending it, so this log line adds no network
        // traffic.
        Log.d("horo_repository", "url : " +call.request().url());

        // Returns at once; DailyCallback later receives the reply on Retrofit's callback thread.
        call.enqueue(new DailyCallback(this, database, listener));
    }

    public void fetchMonthly(HoroscopeDatabase database, String url, String api_key, String sign, String date, final HoroscopeListener listener) {
        Log.d("horo_repository"," :"+sign+" "+date);
        HoroscopeService horoscopeService = HoroscopeApiClient.create(url, api_key)
                .create(HoroscopeService.class);
        Call<JsonObject> call = horoscopeService.getMonthlyHoroscope(sign.toUpperCase(),date);

        Log.d("horo_repository", "url :" +call.request().url());

        call.enqueue(new MonthlyCallback(this, database, listener));
    }

    public void fetchYearly(HoroscopeDatabase database, String url, String api_key, String sign, String date, final HoroscopeListener listener) {
        Log.d("horo_repository"," :"+sign+" "+date);
        HoroscopeService horoscopeService = HoroscopeApiClient.create(url, api_key)
                .create(HoroscopeService.class);
        Call<JsonObject> call = horoscopeService.getYearlyHoroscope(sign.toUpperCase(),date);

        Log.d("horo_repository", "url :" +call.request().url());

        call.enqueue(new YearlyCallback(this, database, listener));
    }

    /**
     * Static, unlike the other three fetch methods, so the repository is passed in explicitly and
     * forwarded to WeeklyCallback.
     */
    public static void fetchWeekly(HoroscopeRepository repo, HoroscopeDatabase database, String url, String api_key, String sign, String date, final HoroscopeListener listener) {
        Log.e("horo_repository"," :"+sign+" "+date);
        HoroscopeService horoscopeService = HoroscopeApiClient.create(url, api_key)
                .create(HoroscopeService.class);
        Call<JsonObject> call = horoscopeService.getWeeklyHoroscope(sign.toUpperCase(),date);

        Log.e("horo_repository", "url :" +call.request().url());
        call.enqueue(new WeeklyCallback(repo, database, listener));

    }
    /**
     * Returns the first row stored under the date, or null when there is none; the two lists are
     * stored as JSON text and rebuilt with Gson.
     */
    public HoroscopeResponse loadCachedResponse(HoroscopeDatabase database, String date) {
        HoroscopeDaoImpl dao = (HoroscopeDaoImpl) database.horoscopeDao();
        // Taken from Room's shared query pool with one bind slot; the finally block releases it so
        // the pool can reuse it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from horoscope WHERE date = ?", 1);
        // A null date binds SQL NULL, and "date = NULL" matches no row, so the method then returns
        // null.
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        dao.__db.assertNotSuspendingTransaction();
        HoroscopeResponse response = null;
        // false means the cursor is not copied into memory, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int listIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list");
            int enListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "en_list");
            // Only the first matching row is read; any further rows with the same date are
            // ignored.
            if (cursor.moveToFirst()) {
                response = new HoroscopeResponse();
                response.date = cursor.getString(dateIndex);
                String list = cursor.getString(listIndex);
                // A new type token supplies the generic list type that Gson needs; a null column
                // text yields a null list.
                response.list = new Gson().fromJson(list, new HoroscopeListTypeToken().getType());
                String enList = cursor.getString(enListIndex);
                response.en_list = new Gson().fromJson(enList, new HoroscopeListTypeToken().getType());
            }
        } finally {
            // Runs even if a column lookup throws, so a schema mismatch still closes the cursor
            // and returns the query to the pool.
            cursor.close();
            query.release();
        }
        return response;
    }
}
