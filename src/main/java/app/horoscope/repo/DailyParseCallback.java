/*
 * Wraps the two parsed daily lists, together with the reply's date, in a HoroscopeResponse. It
 * queues a DailyCacheWriter on the disk executor and then reports success at once. The listener
 * does not wait for the cache write, so a cache read made right afterwards can still see the old
 * row.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import app.horoscope.AppExecutors;

import java.util.ArrayList;

public class DailyParseCallback extends ParseCallback {
    public final DailyCallback dailyCallback;
    public final String date;

    public DailyParseCallback(DailyCallback dailyCallback, String date) {
        this.dailyCallback = dailyCallback;
        this.date = date;
    }

    @Override
    public void onDataReady(ArrayList<HoroscopeData> horo_list, ArrayList<HoroscopeData> en_horo_list) {
        HoroscopeResponse response = new HoroscopeResponse();
        response.date = date;
        response.list = horo_list;
        response.en_list = en_horo_list;
        HoroscopeDatabase database = this.dailyCallback.database;
        AppExecutors.getInstance().diskIO.execute(new DailyCacheWriter(database, date, response));


        // Runs right after queueing, so the writer and the listener share the same response
        // object.
        this.dailyCallback.listener.onSuccess(response);

    }
}
