package app.horoscope.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The horoscope API's four requests, one path a period.
 */
public interface HoroscopeService {

    @GET("daily")
    m.d_2<JsonObject> getDailyHoroscope(@Query("date") String date, @Query("sign") String sign);

    @GET("weekly")
    m.d_2<JsonObject> getWeeklyHoroscope(@Query("sign") String sign, @Query("date") String date);

    @GET("monthly")
    m.d_2<JsonObject> getMonthlyHoroscope(@Query("sign") String sign, @Query("date") String date);

    @GET("yearly")
    m.d_2<JsonObject> getYearlyHoroscope(@Query("sign") String sign, @Query("date") String date);
}
