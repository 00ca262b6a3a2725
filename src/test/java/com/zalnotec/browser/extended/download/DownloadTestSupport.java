/*
 * Prepares the device and the network that the download engine needs for one test, and serves the
 * files itself from a loopback HTTP server. before() sets up mounted storage, free space, Wi-Fi,
 * the download folder and the server, then re-inits the engine singleton for this test's
 * application and attaches the browser's listener to it. after() closes the browser, opens the
 * gate, releases the engine and stops the server, in that order. Tests poll through await, which
 * runs the main looper and the engine's request thread so that listeners see every change.
 */
package com.zalnotec.browser.extended.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;

import com.lorlenix.download.api.DownloadConfig;
import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.TaskListListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.DialogHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What the download jobs need around the app: mounted storage with free space, Wi-Fi, a download
 * folder, and the file's server, a loopback HTTP server. Paths under /files/ answer BODY (with
 * Range); /files/slow... sends its first PART bytes and holds the rest until {@link #release()}.
 * The engine is a singleton: each test gets it fresh for its own application ({@link #initEngine}),
 * with the browser's listener (DownloadTaskManager) on it, as BrowserApplication joins them at the
 * start.
 */
public class DownloadTestSupport extends ExternalResource {
	/**
	 * 48 KiB of fixed bytes; for example, byte 300 is (byte) (2100 + 1) = 2101 mod 256 = 53, so
	 * any misplaced range shows up as wrong content.
	 */
	public static final byte[] BODY = new byte[48 * 1024];
	/**
	 * The slow files send this many bytes first, then wait on the gate before sending the rest.
	 */
	static final int PART = 4096;
	static {
		for (int i = 0; i < BODY.length; i++) {
			BODY[i] = (byte) (i * 7 + i / 253);
		}
	}

	/** The download folder, on the primary storage */
	public File folder;
	public Context context;
	/**
	 * Bound to port 0 on loopback, so the system picks a free port and url() reads it back.
	 */
	private HttpServer server;
	/**
	 * Set only by startBrowser; after() skips closing the browser when the test never started it.
	 */
	private ActivityController<BrowserActivity> browser;
	/**
	 * A single count-down, so release() opens the gate for good; every later request for a slow
	 * file is served without a hold.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);

	@Override
	protected void before() throws Throwable {
		context = RuntimeEnvironment.getApplication();
		// A prompt left open by an earlier test (PageEventsTest's saved image too) would hold back
		// this test's prompts.
		DialogHelper.dismissErrorDialog();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), "dl");
		folder.mkdirs();
		// Registers the root path with 90000 of 100000 blocks free and available, so the engine
		// finds room for the downloads.
		ShadowStatFs.registerStats("/", 100000, 90000, 90000);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		DownloadConfig.setTimeout(30000);
		BrowserPrefs.setDownloadPath(folder.getPath());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A single context on "/" sends every path to serve(), which decides between the 404
		// answer and the file body.
		server.createContext("/", this::serve);
		// A cached pool lets a new request be served while a slow response is still blocked on the
		// gate.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// A test before this one may have released the engine that the browser's listener was on.
		initEngine(context);
		// The listener is a private field of DownloadTaskManager, so reflection is the only way to
		// reattach it to the engine that was just re-inited.
		Field listener = DownloadTaskManager.class.getDeclaredField("listener");
		listener.setAccessible(true);
		DownloadManager.getInstance().addListener(
				(TaskListListener) listener.get(DownloadTaskManager.getInstance()));
	}

	/** Starts the browser, as the launcher does; it is closed after the test */
	public BrowserActivity startBrowser(Intent intent) {
		browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return browser.get();
	}

	@Override
	protected void after() {
		if (browser != null) {
			// The browser is closed before the engine is released, so it is not still using the
			// engine when that happens.
			browser.pause().stop().destroy();
		}
		// Opens the gate in case the test never released it, so no server thread stays blocked on
		// a slow file when the server stops.
		gate.countDown();
		DownloadManager.getInstance().release();
		server.stop(0);
	}

	public String url(String path) {
		// Always the numeric loopback address with the port the server actually got.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public File file(String name) {
		return new File(folder, name);
	}

	/** Lets the held back part of the slow files go */
	public void release() {
		gate.countDown();
	}

	/** Type -1: no connection; tells the engine through the broadcast that the system sends. */
	public void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves the active network null, which the shadow reports as no
		// connection.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		// Robolectric sends no connectivity broadcast by itself, so the engine would not notice
		// the change without this one.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Inits the engine for this test's application. BrowserApplication inits the singleton once,
	 * but Robolectric makes an application for each test and drops the last one's receivers: the
	 * engine an earlier test left can't be released (unregistering its receiver throws on its
	 * thread, whose dead looper then stays in ShadowLooper.getAllLoopers() and throws when idled),
	 * so its thread is ended and it is dropped.
	 */
	public static void initEngine(Context context) {
		// The singleton survives across tests; only its inner manager is bound to an application.
		DownloadManager engine = DownloadManager.getInstance();
		Object left = field(engine, "manager");
		// The manager is replaced only when it belongs to another application's context; a manager
		// already made for this context is kept.
		if (left != null && field(left, "context") != context) {
			((HandlerThread) field(left, "requestThread")).quitSafely();
			// Clearing the field makes the init below build a new manager for this context.
			field(engine, "manager", (Object) null);
		}
		engine.init(context);
	}

	/**
	 * Runs the main looper, where the engine calls its listeners, until the condition holds; then
	 * lets the engine's thread finish the change that made it hold (it tells the listeners after it
	 * has set the task) and runs the main looper again, so that the listeners have it too.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds of wall time; the assertTrue below fails with "timed out" once it passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				// The manager is looked up on each call, because initEngine may have replaced it
				// since the last one.
				Object engine = field(DownloadManager.getInstance(), "manager");
				shadowOf(((HandlerThread) field(engine, "requestThread")).getLooper()).idle();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The server and the engine run on their own threads, so a short sleep gives them time
			// before the next round.
			Thread.sleep(10);
		}
	}

	/** Reads, or with a value sets, a private field of the engine */
	private static Object field(Object owner, String name, Object... value) {
		try {
			// getDeclaredField looks only at the owner's own class, so the field must be declared
			// there and not in a superclass.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			if (value.length > 0) {
				field.set(owner, value[0]);
			}
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!path.startsWith("/files/")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		// Keeps only the digits of the header, so "bytes=4096-" gives from = 4096.
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
		if (range != null) {
			// For from = 4096 this is "bytes 4096-49151/49152", with a 206 status and 45056 bytes
			// to send.
			exchange.getResponseHeaders().add("Content-Range",
					"bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
		}
		exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
		try (OutputStream out = exchange.getResponseBody()) {
			// Holds back only when more than PART bytes remain; a range request that starts near
			// the end is sent at once.
			if (path.startsWith("/files/slow") && BODY.length - from > PART) {
				out.write(BODY, from, PART);
				out.flush();
				gate.await(30, TimeUnit.SECONDS);
				// After the hold the rest starts where the first part ended, so the write below
				// finishes the same body.
				from += PART;
			}
			out.write(BODY, from, BODY.length - from);
		} catch (IOException | InterruptedException e) {
			// the engine stopped reading
		} finally {
			exchange.close();
		}
	}
}
