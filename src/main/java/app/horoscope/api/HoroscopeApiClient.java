/*
 * Builds a Retrofit instance whose OkHttp client stamps the key on every call and whose Gson
 * converter turns bodies into the JsonObject results HoroscopeService declares.
 */
package app.horoscope.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client for the horoscope API.
 */
public class HoroscopeApiClient {

    /**
     * The API at url (ending in "/"), every request carrying api_key in the x-api-key header.
     */
    public static Retrofit create(String url, final String api_key) {
        // header replaces any x-api-key already on the request instead of adding a second one.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("x-api-key", api_key)
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
