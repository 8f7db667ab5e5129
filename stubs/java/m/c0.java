package m;

/**
 * Stand-in for Retrofit's Response under its short name: b is the body.
 */
public class c0<T> {

    public final T b;

    public c0(T b) {
        this.b = b;
    }
}
