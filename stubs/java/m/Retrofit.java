package m;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;

/**
 * Stand-in for Retrofit as g.e.b.d.a.z returns it: builds retrofit2.Retrofit so that a service's
 * calls come out as m.d_2, and b(Class) gives the service's implementation.
 */
public class Retrofit {

    public final retrofit2.Retrofit retrofit;

    public Retrofit(retrofit2.Retrofit.Builder builder) {
        this.retrofit = builder.addCallAdapterFactory(new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit r) {
                if (getRawType(returnType) != d_2.class) {
                    return null;
                }
                final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
                return new CallAdapter<Object, d_2<Object>>() {
                    @Override
                    public Type responseType() {
                        return bodyType;
                    }

                    @Override
                    public d_2<Object> adapt(retrofit2.Call<Object> call) {
                        return new d_2<>(call);
                    }
                };
            }
        }).build();
    }

    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }
}
