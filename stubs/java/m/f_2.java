package m;

/**
 * Stand-in for Retrofit's Callback under its short name.
 */
public interface f_2<T> {

    /** A response arrived; its body is null when the server answered with an error status. */
    void a(d_2<T> call, c0<T> response);

    /** The request failed. */
    void b(d_2<T> call, Throwable t);
}
