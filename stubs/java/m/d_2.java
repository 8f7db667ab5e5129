package m;

import okhttp3.HttpUrl;

/**
 * Stand-in for Retrofit's Call under its short name, handing the work on to retrofit2.Call.
 */
public class d_2<T> {

    /** The request of a call: a_4 is its URL. */
    public static class Request {
        public final HttpUrl a_4;

        public Request(HttpUrl a_4) {
            this.a_4 = a_4;
        }
    }

    public final retrofit2.Call<T> call;

    public d_2(retrofit2.Call<T> call) {
        this.call = call;
    }

    public Request n() {
        return new Request(call.request().url());
    }

    /** Sends the request asynchronously; the callback runs on an OkHttp thread. */
    public void y(final f_2<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.a(d_2.this, new c0<>(response.body()));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.b(d_2.this, t);
            }
        });
    }
}
