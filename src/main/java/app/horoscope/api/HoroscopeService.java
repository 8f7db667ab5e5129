/*
 * Declares the GET calls Retrofit builds, each handing back the raw JSON body for the caller to
 * parse.
 */
package app.horoscope.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The horoscope API's four requests, one path a period.
 */
public interface HoroscopeService {

    /**
     * Retrofit writes query parameters in argument order, so daily alone sends date first, as the
     * tests expect: /daily?date=d1&sign=ARIES.
     */
    @GET("daily")
    Call<JsonObject> getDailyHoroscope(@Query("date") String date, @Query("sign") String sign);

    @GET("weekly")
    Call<JsonObject> getWeeklyHoroscope(@Query("sign") String sign, @Query("date") String date);

    @GET("monthly")
    Call<JsonObject> getMonthlyHoroscope(@Query("sign") String sign, @Query("date") String date);

    @GET("yearly")
    Call<JsonObject> getYearlyHoroscope(@Query("sign") String sign, @Query("date") String date);
}
