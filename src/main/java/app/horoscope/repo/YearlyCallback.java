/*
 * Handles the reply to a yearly horoscope request. The body is re-serialized into an org.json
 * object, its "Date" field gates parsing, and YearlyParseCallback then caches and reports the
 * parsed lists. A missing date, an exception in this handler and a transport failure each end in
 * listener.onError, each with its own message.
 */
package app.horoscope.repo;

import android.util.Log;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import app.horoscope.HoroscopeJsonParser;

public class YearlyCallback implements Callback<JsonObject> {
    public final HoroscopeDatabase database;
    public final HoroscopeListener listener;

    public YearlyCallback(HoroscopeRepository repo, HoroscopeDatabase database, HoroscopeListener listener) {
        this.database = database;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {

            Log.d("horo_repository", "yearly res : "+new Gson().toJson(response.body()));

            // A null body becomes the text "null", which JSONObject rejects, so the catch block
            // below handles it.
            JSONObject res = new JSONObject(new Gson().toJson(response.body()));

            String date = res.optString("Date");

            if(!"".equals(date)) {

                // The date read from the reply, not the requested date, keys the cached row and
                // the response.
                HoroscopeJsonParser.parseHoroscopes(res, new YearlyParseCallback(this, date));

            }else {
                listener.onError(" yearly horoscope data not available..");
            }

        } catch (Exception e) {
            listener.onError(" parse exce yearly horoscope data not available..");
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Retrofit calls this for I/O failures or when the body cannot be converted.
        t.printStackTrace();
        listener.onError(" json exception yearly horoscope data not available..");
    }
}
