/*
 * Handles the reply to a weekly horoscope request. The body is re-serialized into an org.json
 * object and its "Date" field gates parsing. An inline ParseCallback then wraps the parsed lists
 * in a HoroscopeResponse, queues WeeklyCacheTask on the disk executor and reports success. That
 * anonymous callback captures the reply's date and reads the listener and database from this
 * object. Errors are also logged under the "Error2" tag.
 */
package app.horoscope.repo;

import android.util.Log;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import app.horoscope.AppExecutors;
import app.horoscope.HoroscopeJsonParser;

public class WeeklyCallback implements Callback<JsonObject> {
    public final HoroscopeDatabase database;
    public final HoroscopeListener listener;

    public WeeklyCallback(HoroscopeRepository repo, HoroscopeDatabase database, HoroscopeListener listener) {
        this.database = database;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {

            Log.e("horo_repository", "Weekly_res : "+new Gson().toJson(response.body()));

            JSONObject res = new JSONObject(new Gson().toJson(response.body()));

            // Must stay effectively final, because the anonymous callback below reads it.
            String date = res.optString("Date");
            if(!"".equals(date)) {

                HoroscopeJsonParser.parseHoroscopes(res, new ParseCallback(){
                    @Override
                    public void onDataReady(ArrayList<HoroscopeData> horo_list, ArrayList<HoroscopeData> en_horo_list) {
                        // This local shadows the Retrofit response parameter, but only inside the
                        // anonymous method.
                        HoroscopeResponse response = new HoroscopeResponse();
                        response.date = date;
                        response.list = horo_list;
                        response.en_list = en_horo_list;
                        // WeeklyCallback.this reaches the outer instance's database from inside
                        // the anonymous class.
                        HoroscopeDatabase horoscopeDatabase = WeeklyCallback.this.database;
                        AppExecutors.getInstance().diskIO.execute(new WeeklyCacheTask(horoscopeDatabase, date, response));
                        // Reported right after queueing, without waiting for the cache write to
                        // finish.
                        listener.onSuccess(response);
                    }
                });

            }else {
                listener.onError(" Weekly horoscope data not available..");
            }

        } catch (Exception e) {
            // Logs the exception's message, then reports a generic parse error.
            Log.e("Error2", e.getLocalizedMessage());

            listener.onError(" parse exce Weekly horoscope data not available..");
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        Log.e("Error2", t.getLocalizedMessage());

        // Retrofit calls this for I/O failures or when the body cannot be converted; the message
        // differs from the parse-error path.
        listener.onError(" json exception Weekly horoscope data not available..");
    }
}
