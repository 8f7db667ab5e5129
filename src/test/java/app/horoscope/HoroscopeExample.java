/*
 * Runs each period's fetch task once against a live API, repeats the daily one so the cache
 * answers it, clears the cache, then asks again. Each task runs on the library executor while the
 * test thread blocks. Every step waits for both the listener and the disk queue, so the next step
 * sees the cache as the previous one left it.
 */
package app.horoscope;

import android.content.Context;

import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import app.horoscope.repo.ClearCacheTask;
import app.horoscope.repo.FetchHoroscopeTask;
import app.horoscope.repo.HoroscopeListener;
import app.horoscope.repo.HoroscopeRepository;
import app.horoscope.repo.MonthlyFetchTask;
import app.horoscope.repo.WeeklyFetchTask;
import app.horoscope.repo.YearlyFetchTask;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library as a host app uses it, with Robolectric as the Android host. Not part of the test
 * run: the README gives its command and the -D properties it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeExample {

    final Context context = RuntimeEnvironment.getApplication();
    final HoroscopeRepository repository = HoroscopeRepository.getInstance();
    /**
     * Each property is null when it is not set, and it is passed to the tasks as it is.
     */
    final String url = System.getProperty("url");
    final String key = System.getProperty("key");
    final String sign = System.getProperty("sign");
    final String day = System.getProperty("day");

    @Test
    public void run() throws Exception {
        // Weekly, monthly and yearly read their date keys from the week, month and year properties
        // when that step runs.
        ask("daily", l -> new FetchHoroscopeTask(repository, context, url, key, sign, day, l));
        ask("weekly", l -> new WeeklyFetchTask(repository, context, url, key, sign, System.getProperty("week"), l));
        ask("monthly", l -> new MonthlyFetchTask(repository, context, url, key, sign, System.getProperty("month"), l));
        ask("yearly", l -> new YearlyFetchTask(repository, context, url, key, sign, System.getProperty("year"), l));
        ask("daily again, from the cache", l -> new FetchHoroscopeTask(repository, context, url, key, sign, day, l));
        // Blocks until the clear has run on the disk queue, so the next ask starts after it.
        inBackground(new ClearCacheTask(repository, context));
        System.out.println("cache cleared");
        ask("daily after clearing", l -> new FetchHoroscopeTask(repository, context, url, key, sign, day, l));
    }

    /** Runs a task on the library's executor and prints what its listener is handed. */
    void ask(String what, Function<HoroscopeListener, Runnable> task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().executor.execute(task.apply(new HoroscopeListener() {
            @Override
            public void onSuccess(HoroscopeResponse response) {
                System.out.println(what + ": " + response.date + "\n  " + signs(response.list) + "\n  " + signs(response.en_list));
                done.countDown();
            }

            @Override
            public void onError(String error) {
                System.out.println(what + ": error:" + error);
                done.countDown();
            }
        }));
        // await gives false after 30 seconds without a callback; the result is not checked, so the
        // run goes on either way.
        done.await(30, TimeUnit.SECONDS);
        inBackground(() -> { }); // lets the cache write queued for this answer finish
    }

    static void inBackground(Runnable runnable) throws Exception {
        // FutureTask lets the caller wait on a Runnable handed to a plain Executor; get rethrows
        // the Runnable's failure inside an ExecutionException, and throws TimeoutException after
        // 30 seconds.
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        AppExecutors.getInstance().diskIO.execute(task);
        task.get(30, TimeUnit.SECONDS);
    }

    static String signs(List<HoroscopeData> list) {
        StringBuilder text = new StringBuilder();
        // Prints only the descriptions, two spaces apart, in list order; an empty en_list prints
        // as an empty line.
        for (HoroscopeData data : list) {
            text.append(data.rashiDescription).append("  ");
        }
        return text.toString();
    }
}
