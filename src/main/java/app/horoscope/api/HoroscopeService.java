package app.horoscope.api;

import g.e.e.q;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The horoscope API's four requests, one path a period.
 */
public interface HoroscopeService {

    @GET("daily")
    m.d_2<q> getDailyHoroscope(@Query("date") String date, @Query("sign") String sign);

    @GET("weekly")
    m.d_2<q> getWeeklyHoroscope(@Query("sign") String sign, @Query("date") String date);

    @GET("monthly")
    m.d_2<q> getMonthlyHoroscope(@Query("sign") String sign, @Query("date") String date);

    @GET("yearly")
    m.d_2<q> getYearlyHoroscope(@Query("sign") String sign, @Query("date") String date);
}
