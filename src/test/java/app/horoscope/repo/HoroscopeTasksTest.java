/*
 * Runs the fetch tasks end to end: MockWebServer plays the API, a Robolectric application hosts a
 * real Room file, and tasks run on the shared AppExecutors queues. Each test queues canned bodies
 * and runs tasks through run, which waits for the listener and then for the disk queue. It then
 * reads the cache on the disk queue, so the reads come after the writes.
 */
package app.horoscope.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;
import com.hindicalender.horoscope_lib.model.DailyHoroscopeTimeStamp;
import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;
import com.hindicalender.horoscope_lib.model.YearlyHoroscopeTimeStamp;

import app.horoscope.AppExecutors;
import app.horoscope.HoroscopeJsonParser;
import app.horoscope.dao.DailyTimestampDaoImpl;
import app.horoscope.dao.YearlyTimestampDaoImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fetch, cache and clear tasks as a host app runs them: on the library's executor, against a
 * local HTTP server and a real SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTasksTest {

    /**
     * Each request must carry exactly this value in its x-api-key header.
     */
    private static final String KEY = "test-key";

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server with its own
     * queue of responses.
     */
    private final MockWebServer server = new MockWebServer();
    private final HoroscopeRepository repository = new HoroscopeRepository();
    private Context context;
    private String url;

    /** Gets what the listener was handed. */
    static class Result extends HoroscopeListener {
        /**
         * Counted down by whichever callback fires first; run asserts that this happens within 10
         * seconds.
         */
        final CountDownLatch done = new CountDownLatch(1);
        HoroscopeResponse response;
        String error;

        @Override
        public void onSuccess(HoroscopeResponse horoscopeResponse) {
            response = horoscopeResponse;
            done.countDown();
        }

        @Override
        public void onError(String error) {
            this.error = error;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Ends in "/", as Retrofit's baseUrl needs, and carries the port that start picked.
        url = server.url("/").toString();
        context = RuntimeEnvironment.getApplication();
        HoroscopeDatabase.instance = null; // each test gets the database of its own application
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A body as the API sends it: "Date" (left out when null), the twelve signs, and "EN". */
    static String body(String date, boolean english) throws Exception {
        JSONObject json = new JSONObject();
        JSONObject en = new JSONObject();
        json.put("Date", date);
        // The values are "hi " or "en " plus the sign name, so assertSigns can tell the two lists
        // apart and see that each entry came from its own sign.
        for (String sign : HoroscopeJsonParser.SIGN_NAMES) {
            json.put(sign, "hi " + sign);
            en.put(sign, "en " + sign);
        }
        // As with Date, put with null removes the key, so english false sends no EN at all.
        return json.put("EN", english ? en : null).toString();
    }

    static void assertSigns(List<HoroscopeData> list, String prefix) {
        // For example, index 4 must have rashiNumber 4, rashiName SIGN_NAMES[4] and the
        // description prefix + SIGN_NAMES[4], so any reordering or off-by-one fails.
        assertEquals(12, list.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(i, list.get(i).rashiNumber);
            assertEquals(HoroscopeJsonParser.SIGN_NAMES[i], list.get(i).rashiName);
            assertEquals(prefix + HoroscopeJsonParser.SIGN_NAMES[i], list.get(i).rashiDescription);
        }
    }

    /** Runs the callable on the disk executor, after the cache writes queued before it. */
    static <T> T onDisk(Callable<T> callable) throws Exception {
        // get rethrows the callable's exception inside an ExecutionException, and a
        // TimeoutException after 10 seconds fails the test.
        FutureTask<T> task = new FutureTask<>(callable);
        AppExecutors.getInstance().diskIO.execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Runs the task on the library's executor and waits for its listener and its cache write. */
    static Result run(Runnable task, Result result) throws Exception {
        AppExecutors.getInstance().executor.execute(task);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        // An empty job on the disk queue: once it returns, any cache write that was queued before
        // the listener fired has finished.
        onDisk(() -> null);
        return result;
    }

    private HoroscopeResponse cached(String date) throws Exception {
        // Runs on the disk thread, so it is ordered after the pending writes.
        return onDisk(() -> repository.loadCachedResponse(HoroscopeDatabase.getInstance(context), date));
    }

    private Result fetchDaily(String date) throws Exception {
        Result result = new Result();
        // Always asks for aries, which the tests expect to be sent as ARIES.
        return run(new FetchHoroscopeTask(repository, context, url, KEY, "aries", date, result), result);
    }

    private void assertFetchedAndCached(String path, String date, Runnable task, Result result) throws Exception {
        // The body's Date equals the requested key, so the response and the cached row share one
        // date.
        server.enqueue(new MockResponse().setBody(body(date, true)));
        run(task, result);
        assertEquals(date, result.response.date);
        assertSigns(result.response.list, "hi ");
        assertSigns(result.response.en_list, "en ");
        RecordedRequest request = server.takeRequest();
        // The path includes the query, so this checks the period, the order of the parameters and
        // the upper-cased sign.
        assertEquals(path, request.getPath());
        assertEquals(KEY, request.getHeader("x-api-key"));
        HoroscopeResponse cached = cached(date);
        assertSigns(cached.list, "hi ");
        assertSigns(cached.en_list, "en ");
    }

    @Test
    public void dailyIsFetchedAndCached() throws Exception {
        Result r = new Result();
        assertFetchedAndCached("/daily?date=d1&sign=ARIES", "d1",
                new FetchHoroscopeTask(repository, context, url, KEY, "aries", "d1", r), r);
    }

    @Test
    public void weeklyIsFetchedAndCached() throws Exception {
        Result r = new Result();
        // Weekly, monthly and yearly send the sign before the date, with leo upper-cased.
        assertFetchedAndCached("/weekly?sign=LEO&date=w1", "w1",
                new WeeklyFetchTask(repository, context, url, KEY, "leo", "w1", r), r);
    }

    @Test
    public void monthlyIsFetchedAndCached() throws Exception {
        Result r = new Result();
        assertFetchedAndCached("/monthly?sign=LEO&date=m1", "m1",
                new MonthlyFetchTask(repository, context, url, KEY, "leo", "m1", r), r);
    }

    @Test
    public void yearlyIsFetchedAndCached() throws Exception {
        Result r = new Result();
        assertFetchedAndCached("/yearly?sign=LEO&date=y1", "y1",
                new YearlyFetchTask(repository, context, url, KEY, "leo", "y1", r), r);
    }

    @Test
    public void repeatForCachedDateIsAnsweredWithoutRequest() throws Exception {
        // A request count of 1 shows the repeat was answered from the row the first fetch cached.
        server.enqueue(new MockResponse().setBody(body("d1", true)));
        fetchDaily("d1");
        Result repeat = fetchDaily("d1");
        assertSigns(repeat.response.en_list, "en ");
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void clearCacheSendsTheNextRequestToTheServer() throws Exception {
        // Three bodies for three requests: daily, weekly, then daily again after the clear.
        server.enqueue(new MockResponse().setBody(body("d1", true)));
        server.enqueue(new MockResponse().setBody(body("w1", true)));
        server.enqueue(new MockResponse().setBody(body("d1", true)));
        fetchDaily("d1");
        Result weekly = new Result();
        run(new WeeklyFetchTask(repository, context, url, KEY, "leo", "w1", weekly), weekly);
        // On the disk thread, so the clear comes after both fetches' writes and before the reads
        // below.
        onDisk(() -> {
            new ClearCacheTask(repository, context).run();
            return null;
        });
        assertNull(cached("d1"));
        // week_timestamp is counted with plain SQL, because WeeklyTimestampDao declares no
        // methods.
        assertEquals(0L, (long) onDisk(() -> HoroscopeDatabase.getInstance(context)
                .compileStatement("SELECT COUNT(*) FROM week_timestamp").simpleQueryForLong()));
        assertNotNull(fetchDaily("d1").response);
        // Three requests means the clear sent the repeated daily fetch back to the server.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void parserNumbersSignsInOrderAndLeavesEnglishEmptyWithoutEN() throws Exception {
        List<List<HoroscopeData>> lists = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // Calls the parser directly; the latch waits in case onDataReady arrives on another
        // thread.
        HoroscopeJsonParser.parseHoroscopes(new JSONObject(body("d1", false)), new ParseCallback() {
            @Override
            public void onDataReady(ArrayList<HoroscopeData> horo_list, ArrayList<HoroscopeData> en_horo_list) {
                lists.add(horo_list);
                lists.add(en_horo_list);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertSigns(lists.get(0), "hi ");
        // With no EN object, the English list is empty rather than null.
        assertEquals(0, lists.get(1).size());
    }

    @Test
    public void bodyWithoutDateOrFailedRequestEndsInOnError() throws Exception {
        // Date is left out of this body, and the tests expect onError, not a response with a null
        // date.
        server.enqueue(new MockResponse().setBody(body(null, true)));
        Result noDate = fetchDaily("d1");
        // With the server down, the connection for d2 fails; this too must reach onError so the
        // latch is released.
        server.shutdown();
        Result failed = fetchDaily("d2");
        assertNull(noDate.response);
        assertNotNull(noDate.error);
        assertNull(failed.response);
        assertNotNull(failed.error);
    }

    /** Caches an empty row for the date and stores the timestamp that insertTimestamp writes. */
    private void cacheWithTimestamp(String date, Consumer<HoroscopeDatabase> insertTimestamp) throws Exception {
        onDisk(() -> {
            HoroscopeDatabase database = HoroscopeDatabase.getInstance(context);
            HoroscopeResponse response = new HoroscopeResponse();
            response.date = date;
            // A row with null lists is enough for cached to return non-null without any server
            // data.
            database.horoscopeDao().insert(response);
            insertTimestamp.accept(database);
            return null;
        });
        assertNotNull(cached(date));
    }

    @Test
    public void dailyTimestampOverADayOldIsFetchedEvenWhenCached() throws Exception {
        cacheWithTimestamp("d1", database -> {
            DailyHoroscopeTimeStamp timeStamp = new DailyHoroscopeTimeStamp();
            // 25 × 60 × 60 × 1000 = 90,000,000 ms, one hour more than a day.
            timeStamp.timestamp = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
            ((DailyTimestampDaoImpl) database.dailyTimestampDao()).__insertionAdapterOfDailyHoroscopeTimeStamp.insert(timeStamp);
        });
        server.enqueue(new MockResponse().setBody(body("d1", true)));
        // Fresh signs come back instead of the empty cached row, after exactly one request.
        assertSigns(fetchDaily("d1").response.list, "hi ");
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void yearlyTimestampTwoYearsOldIsFetchedEvenWhenCached() throws Exception {
        cacheWithTimestamp("y1", database -> {
            Calendar twoYearsAgo = Calendar.getInstance();
            // Calendar steps back two calendar years, so leap days are counted correctly, which a
            // fixed millisecond offset would not do.
            twoYearsAgo.add(Calendar.YEAR, -2);
            YearlyHoroscopeTimeStamp timeStamp = new YearlyHoroscopeTimeStamp();
            timeStamp.timestamp = twoYearsAgo.getTimeInMillis();
            ((YearlyTimestampDaoImpl) database.yearlyTimestampDao()).__insertionAdapterOfYearlyHoroscopeTimeStamp.insert(timeStamp);
        });
        server.enqueue(new MockResponse().setBody(body("y1", true)));
        Result r = new Result();
        run(new YearlyFetchTask(repository, context, url, KEY, "leo", "y1", r), r);
        assertSigns(r.response.list, "hi ");
        // One request shows the two-year-old timestamp sent the task to the server despite the
        // cached y1 row.
        assertEquals(1, server.getRequestCount());
    }
}
