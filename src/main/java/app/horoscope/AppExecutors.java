/*
 * Hands out one shared pair of single-thread executors, so all library work goes through two
 * ordered queues. Anything queued on diskIO runs only after everything queued there before it.
 */
package app.horoscope;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The library's background threads: executor runs the parsing and diskIO the cache writes, one
 * after another.
 */
public class AppExecutors {

    public static final Object lock = new Object();
    public static AppExecutors instance;

    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Executor diskIO = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }
}
