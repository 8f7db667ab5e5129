/*
 * Wraps the two parsed monthly lists, together with the reply's date, in a HoroscopeResponse. It
 * hands the response to MonthlyCacheTask on the disk executor and reports success straight away,
 * without waiting for the write.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import app.horoscope.AppExecutors;

import java.util.ArrayList;

public class MonthlyParseCallback extends ParseCallback {
    public final MonthlyCallback monthlyCallback;
    public final String date;

    public MonthlyParseCallback(MonthlyCallback monthlyCallback, String date) {
        this.monthlyCallback = monthlyCallback;
        this.date = date;
    }

    @Override
    public void onDataReady(ArrayList<HoroscopeData> horo_list, ArrayList<HoroscopeData> en_horo_list) {
       HoroscopeResponse response = new HoroscopeResponse();
        response.date = this.date;
        response.list = horo_list;
        response.en_list = en_horo_list;
        HoroscopeDatabase database = this.monthlyCallback.database;
        // Queued rather than run here because the database write blocks; the cache task and the
        // listener then share the same response object.
        AppExecutors.getInstance().diskIO.execute(new MonthlyCacheTask(database, this.date, response));


        // Reached only after the task is queued, so an exception from execute skips the success
        // callback.
        this.monthlyCallback.listener.onSuccess(response);
    }
}
