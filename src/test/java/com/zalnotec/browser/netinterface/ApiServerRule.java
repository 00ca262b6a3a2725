/*
 * Runs the API server on loopback over a fresh temporary folder and sends the app's API calls to
 * it through a system property. It also hooks into the request queue of the NetInterfaceManager
 * singleton to count finished API requests. Tests write answer files with write() and then wait
 * with waitForRequests or waitFor, which advance the main looper's clock until the condition
 * holds. after() undoes the hook, stops the server and clears the property, so the next test
 * starts from a clean state.
 */
package com.zalnotec.browser.netinterface;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zalnotec.browser.utils.HotWordsManager;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import example.browser.ApiServer;

/**
 * Starts the API server stand-in on loopback over a data folder the test fills, and points the
 * browser.api.server setting at it. It counts the API requests the app's queue has finished, so a
 * test can wait for a round of them.
 */
public class ApiServerRule extends ExternalResource {

    public File folder;
    public String url;
    private ApiServer server;
    private RequestQueue queue;
    /**
     * A cumulative count starting from zero for each rule instance; it counts only URLs that
     * contain "/api/browser/", so other traffic on the shared queue is not counted.
     */
    public final AtomicInteger finished = new AtomicInteger();
    private final RequestQueue.RequestFinishedListener<Object> listener = new RequestQueue.RequestFinishedListener<Object>() {
        @Override
        public void onRequestFinished(Request<Object> request) {
            if (request.getUrl().contains("/api/browser/")) {
                finished.incrementAndGet();
            }
        }
    };

    @Override
    protected void before() throws Throwable {
        // A new temporary folder for each test, so answer files never leak between tests.
        folder = Files.createTempDirectory("api").toFile();
        server = new ApiServer(folder, "YOUR_16_BYTE_KEY", "YOUR_16_BYTE_IV_");
        // start(0) lets the server pick a free port and returns it.
        url = "http://127.0.0.1:" + server.start(0);
        System.setProperty(HttpUtils.SERVER_PROPERTY, url);
        Field field = NetInterfaceManager.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        // The queue belongs to the singleton and outlives this test, which is why after() must
        // remove the listener.
        queue = (RequestQueue) field.get(NetInterfaceManager.getInstance());
        queue.addRequestFinishedListener(listener);
        // The hot words' singleton outlives the test that started its fetch; when that test ended
        // before the answer came, Robolectric dropped the answer and the fetch stays marked running.
        Field loading = HotWordsManager.class.getDeclaredField("loading");
        loading.setAccessible(true);
        ((AtomicBoolean) loading.get(HotWordsManager.getInstance())).set(false);
    }

    @Override
    protected void after() {
        // Without removing the listener it would stay on the shared queue and go on counting into
        // this rule's counter during later tests.
        queue.removeRequestFinishedListener(listener);
        server.stop();
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
    }

    public void write(String name, String content) throws Exception {
        // Overwrites any file of the same name in the server's data folder.
        Files.write(new File(folder, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits until the queue has finished the given number of API requests in all. */
    public void waitForRequests(int count) {
        // The count is not reset during a test, so a second round must wait for the running total,
        // for example 2 after a first round of 1.
        waitFor(() -> finished.get() >= count);
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time, counted in nanoseconds.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            // Advances the main looper's clock by 20 ms each round, so delayed work such as
            // retries also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // When interrupted it stops waiting, and the check below still fails if the
                // condition does not yet hold.
                return;
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
