/*
 * Drives the singleton DownloadManager against an HttpServer on loopback and checks the saved
 * files, the listener events and the per-task callbacks. Every task URL is answered by serve,
 * which records the path and Range header of each request. For /files/slow it stops after PART
 * bytes until gate opens, so a test can catch a task mid-download and then pause, delete, restart
 * or cut its network. Listener calls arrive on the main looper, so every wait goes through await,
 * which idles that looper while polling. Network and storage changes go through Robolectric
 * shadows plus the broadcasts the engine reacts to.
 */
package com.lorlenix.download.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lorlenix.download.core.DownloadInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnotec.browser.extended.download.DownloadTestSupport;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The download engine as the browser drives it: DownloadManager's requests (pauseTask with a reason,
 * resumeTask, deleteTask with or without the file, restartTask from zero), files fetched from a
 * loopback HTTP server that this test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	/**
	 * 65,536 bytes that every download must reproduce exactly. Each byte depends on its position,
	 * so a resumed file with a gap or a shifted part fails assertArrayEquals.
	 */
	private static final byte[] BODY = new byte[64 * 1024];
	/**
	 * Against the 64 KiB body, a slow download stops at 4,096 of 65,536 bytes and keeps 61,440 for
	 * after the gate opens.
	 */
	private static final int PART = 4096;
	static {
		// Example: i = 1 gives 31, and i = 251 gives 7781 + 1 = 7782, which the byte cast wraps to
		// 102.
		for (int i = 0; i < BODY.length; i++) {
			BODY[i] = (byte) (i * 31 + i / 251);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The same instance serves every test, which is why tearDown releases it and sets the task
	 * limit back.
	 */
	private final DownloadManager manager = DownloadManager.getInstance();
	private Context context;
	private HttpServer server;
	/** Holds back all but the first PART bytes that each request under /files/slow gets */
	private final CountDownLatch gate = new CountDownLatch(1);
	/** "path range" of each request the server got */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * One line per listener call, built by recorder: "added id", "updated id status bytesSoFar
	 * totalSize" or "removed id".
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * The success flag of each task callback set in task(), in the order the tasks finish.
	 */
	private final List<Boolean> results = new CopyOnWriteArrayList<Boolean>();

	@Before
	public void setUp() throws IOException {
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// Port 0 lets the system pick a free port, which the task URLs read back through
		// server.getAddress().
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		// Without a pool, the default executor runs every exchange on the server's single
		// dispatcher thread, so one slow request blocked on gate would hold up the second
		// download.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		DownloadConfig.setTimeout(5000);
		// Storage and Wi-Fi are set above, before the engine starts, so its first state is mounted
		// storage and a connection.
		DownloadTestSupport.initEngine(context);
		manager.addListener(recorder);
	}

	@After
	public void tearDown() {
		// Releases any serve thread still blocked on gate, so it does not sit out its 20-second
		// wait after the test ends.
		gate.countDown();
		manager.release();
		server.stop(0);
		// onlyMaxTasksRunAtOnce lowers the limit to 1, and the setting is held in DownloadConfig
		// rather than in this test, so it is set back to 2 here.
		DownloadConfig.setMaxTasks(2);
	}

	@Test
	public void downloadsTwoFilesSideBySideIntoTheFolder() throws Exception {
		// Both ask for a.bin in the same folder: the second is named a(1).bin.
		manager.addTask(task("a.bin", "/files/slow"));
		manager.addTask(task("a.bin", "/files/slow"));
		// Both run at once: each has told the listeners of some of its bytes while the gate holds.
		await(() -> hasProgressed(manager.getTaskByName("a.bin")) && hasProgressed(manager.getTaskByName("a(1).bin")));
		DownloadInfo first = manager.getTaskByName("a.bin");
		DownloadInfo second = manager.getTaskByName("a(1).bin");
		assertEquals(new File(folder.getRoot(), "a(1).bin").getPath(), second.getLocalPath());

		gate.countDown();
		// Both gated responses go on at once, and each finished task adds one entry to results.
		await(() -> results.size() == 2);
		assertEquals(List.of(true, true), results);
		for (DownloadInfo info : new DownloadInfo[] {first, second}) {
			assertArrayEquals(BODY, Files.readAllBytes(new File(info.getLocalPath()).toPath()));
			assertFalse(new File(info.getTempPath()).exists());
			int id = info.getDownloadId();
			assertTrue(events.contains("added " + id));
			// The last update of each task: status 8 with 65,536 of 65,536 bytes.
			assertTrue(events.contains("updated " + id + " 8 " + BODY.length + " " + BODY.length));
		}
		// Finished tasks have left the downloading list.
		assertTrue(manager.getDownloadingTasks().isEmpty());
	}

	@Test
	public void aNameWithoutADotInAFolderWithOneIsNumberedAtItsEnd() throws Exception {
		// Both ask for "a" in the folder "dl.d": the second is "a(1)" there, the folder's dot left alone.
		File file = new File(folder.newFolder("dl.d"), "a");
		for (int i = 0; i < 2; i++) {
			manager.addTask(new DownloadTask("a", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/slow",
					file.getPath()));
		}
		await(() -> manager.getTaskByName("a(1)") != null);
		// The suffix is appended to the whole file path string.
		assertEquals(file.getPath() + "(1)", manager.getTaskByName("a(1)").getLocalPath());
	}

	@Test
	public void pausesResumesAndRemovesWithAndWithoutTheFile() throws Exception {
		DownloadInfo info = start("p.bin", "/files/slow");
		manager.pauseTask(info.getDownloadId(), 20001);
		// 20001 is the reason passed to pauseTask; the wait ends when the task reports it back
		// along with status 4.
		await(() -> info.getStatus() == 4 && info.getReason() == 20001);
		// The task was paused after at least the first PART bytes, so the temp file holds data to
		// resume from.
		assertTrue(new File(info.getTempPath()).length() > 0);

		// Opened before resuming, so the second request streams straight through instead of
		// stopping at PART bytes.
		gate.countDown();
		manager.resumeTask(info.getDownloadId());
		await(() -> info.getStatus() == 8);
		File file = new File(info.getLocalPath());
		assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
		// The second request went on from the bytes already in the .TEMP file.
		assertTrue(requests.get(1).matches("/files/slow bytes=[1-9]\\d*-"));

		// false keeps the finished file; the task still leaves the manager and a "removed" event
		// is recorded.
		manager.deleteTask(info.getDownloadId(), false);
		await(() -> events.contains("removed " + info.getDownloadId()));
		assertNull(manager.getTask(info.getDownloadId()));
		assertTrue(file.exists());

		// /files/fast is never gated, so this task may already be complete when start returns.
		DownloadInfo other = start("q.bin", "/files/fast");
		await(() -> other.getStatus() == 8);
		// true also deletes the downloaded file.
		manager.deleteTask(other.getDownloadId(), true);
		await(() -> manager.getTask(other.getDownloadId()) == null);
		assertFalse(new File(other.getLocalPath()).exists());
	}

	@Test
	public void tasksSurviveARestartAndRunningOnesComeBackWaiting() throws Exception {
		DownloadInfo done = start("done.bin", "/files/fast");
		await(() -> done.getStatus() == 8);
		DownloadInfo gone = start("gone.bin", "/files/fast");
		await(() -> gone.getStatus() == 8);
		manager.deleteTask(gone.getDownloadId(), false);
		await(() -> manager.getTask(gone.getDownloadId()) == null);
		DownloadInfo running = start("run.bin", "/files/slow");

		// release followed by init rebuilds the task list from what the engine kept, much as after
		// a process restart.
		manager.release();
		// No network before init, so the reloaded task cannot start and its waiting state can be
		// checked.
		setNetwork(-1);
		manager.init(context);
		assertEquals(8, manager.getTask(done.getDownloadId()).getStatus());
		assertNull(manager.getTask(gone.getDownloadId()));
		DownloadInfo reloaded = manager.getTask(running.getDownloadId());
		// The task that was downloading comes back with status 1 instead of 2, and it is the only
		// task listed as downloading.
		assertEquals(1, reloaded.getStatus());
		assertEquals("run.bin", reloaded.getTitle());
		assertEquals(List.of(reloaded), manager.getDownloadingTasks());

		// The gate opens before the network returns, so the new request is not held at PART bytes.
		gate.countDown();
		setNetwork(ConnectivityManager.TYPE_WIFI);
		await(() -> reloaded.getStatus() == 8);
		assertArrayEquals(BODY, Files.readAllBytes(new File(reloaded.getLocalPath()).toPath()));
	}

	@Test
	public void networkLostAndStorageEjectedPauseTasksThatResumeWhenBack() throws Exception {
		DownloadInfo info = start("n.bin", "/files/slow");
		// Losing the network pauses the task with reason 20002; it runs again (status 2) once
		// Wi-Fi is back.
		setNetwork(-1);
		await(() -> info.getStatus() == 4 && info.getReason() == 20002);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		await(() -> info.getStatus() == 2);

		// The shadow state changes first, so the engine sees removed storage when the eject
		// broadcast arrives; 1004 is the reason then expected.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(folder.getRoot())));
		await(() -> info.getStatus() == 4 && info.getReason() == 1004);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(folder.getRoot())));
		await(() -> info.getStatus() == 2);

		gate.countDown();
		await(() -> info.getStatus() == 8);
		assertArrayEquals(BODY, Files.readAllBytes(new File(info.getLocalPath()).toPath()));
	}

	@Test
	public void onMobileDataOnlyTasksAllowedThereRun() throws Exception {
		// w.bin is not marked for mobile data; m.bin is, through setChecked(true).
		DownloadInfo wifiOnly = start("w.bin", "/files/slow");
		DownloadTask allowed = task("m.bin", "/files/slow");
		allowed.setChecked(true);
		manager.addTask(allowed);
		await(() -> isRunningWithBytes(manager.getTaskByName("m.bin")));
		DownloadInfo mobile = manager.getTaskByName("m.bin");

		setNetwork(ConnectivityManager.TYPE_MOBILE);
		// On mobile data the unmarked task drops to waiting (status 1, reason 2), while the marked
		// one keeps running.
		await(() -> wifiOnly.getStatus() == 1 && wifiOnly.getReason() == 2);
		assertEquals(2, mobile.getStatus());

		// The list's start button on mobile data: allow it there, then resume.
		manager.updateTask(wifiOnly, true);
		manager.resumeTask(wifiOnly.getDownloadId());
		await(() -> wifiOnly.getStatus() == 2);
		gate.countDown();
		// Both tasks finish, leaving two entries in the completed list.
		await(() -> manager.getCompletedTasks().size() == 2);
	}

	@Test
	public void onlyMaxTasksRunAtOnce() throws Exception {
		// With one task allowed, the second stays waiting and the server has seen only the first
		// task's request.
		DownloadConfig.setMaxTasks(1);
		DownloadInfo first = start("1.bin", "/files/slow");
		manager.addTask(task("2.bin", "/files/slow"));
		await(() -> manager.getTasks().size() == 2);
		DownloadInfo second = manager.getTaskByName("2.bin");
		assertEquals(1, second.getStatus());
		assertEquals(1, requests.size());

		gate.countDown();
		await(() -> first.getStatus() == 8 && second.getStatus() == 8);
	}

	@Test
	public void aMissingFileFailsAndARestartBeginsFromZero() throws Exception {
		// /missing is outside /files/, so serve answers 404 and the task ends failed: callback
		// false, status 16, reason ERROR_URL.
		DownloadInfo missing = start("x.bin", "/missing");
		await(() -> results.size() == 1);
		assertEquals(List.of(false), results);
		assertEquals(16, missing.getStatus());
		assertEquals(DownloadManager.ERROR_URL, missing.getReason());

		DownloadInfo info = start("r.bin", "/files/slow");
		manager.pauseTask(info.getDownloadId(), 20001);
		await(() -> info.getStatus() == 4);
		gate.countDown();
		// Restart drops the temp data, so the last request has no Range header, which shows in
		// requests as "null".
		manager.restartTask(info.getDownloadId());
		await(() -> info.getStatus() == 8);
		assertEquals("/files/slow null", requests.get(requests.size() - 1));
		assertArrayEquals(BODY, Files.readAllBytes(new File(info.getLocalPath()).toPath()));
	}

	/**
	 * Each call records the first task of its list, in the exact string format that events is
	 * matched against.
	 */
	private final TaskListListener recorder = new TaskListListener() {
		@Override
		public void onTasksAdded(List<DownloadInfo> tasks) {
			events.add("added " + tasks.get(0).getDownloadId());
		}

		@Override
		public void onTasksUpdated(List<DownloadInfo> tasks) {
			DownloadInfo info = tasks.get(0);
			events.add("updated " + info.getDownloadId() + " " + info.getStatus() + " "
					+ info.getBytesSoFar() + " " + info.getTotalSize());
		}

		@Override
		public void onTasksRemoved(List<DownloadInfo> tasks) {
			events.add("removed " + tasks.get(0).getDownloadId());
		}
	};

	private DownloadTask task(String name, String path) {
		DownloadTask task = new DownloadTask(name, "http://127.0.0.1:" + server.getAddress().getPort() + path,
				new File(folder.getRoot(), name).getPath());
		// Adds the success flag of each finished task to results.
		task.setCallback((success, info) -> results.add(success));
		return task;
	}

	/** Adds a task and waits until it runs with some bytes, or until it ends */
	private DownloadInfo start(String name, String path) throws InterruptedException {
		manager.addTask(task(name, path));
		// Also returns once the status reaches 8 or more, so a fast download that already
		// completed, or a failed one such as /missing, does not time out here.
		await(() -> manager.getTaskByName(name) != null && (isRunningWithBytes(manager.getTaskByName(name))
				|| manager.getTaskByName(name).getStatus() >= 8));
		return manager.getTaskByName(name);
	}

	private boolean hasProgressed(DownloadInfo info) {
		// Matches an update with status 2, a nonzero byte count and the full total, for example
		// "updated 3 2 4096 65536".
		return info != null && events.stream().anyMatch(
				e -> e.matches("updated " + info.getDownloadId() + " 2 [1-9]\\d* " + BODY.length));
	}

	private static boolean isRunningWithBytes(DownloadInfo info) {
		return info != null && info.getStatus() == 2 && info.getBytesSoFar() > 0;
	}

	/** Type -1: no connection. Tells the engine through the broadcast that the system sends. */
	private void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; any other type becomes a connected network of
		// that type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast makes the engine react to the shadowed network state set above.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Runs the main looper, where the engine calls the listeners, until the condition holds */
	private void await(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit. The failure message lists the manager's tasks so it shows where each
		// one stood.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Broadcasts and listener calls posted to the main looper run here, on the test
			// thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out: " + manager.getTasks(), System.currentTimeMillis() < end);
			// The short sleep lets the server and engine threads move on between checks.
			Thread.sleep(10);
		}
	}

	/** Serves BODY, from the Range asked for; /files/slow sends PART bytes, the rest once the gate opens */
	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// The engine sends "bytes=N-" when it resumes; with no header the body is served from
		// zero.
		String range = exchange.getRequestHeaders().getFirst("Range");
		requests.add(path + " " + range);
		if (!path.startsWith("/files/")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		// Keeps only the digits: "bytes=4096-" gives from = 4096, then Content-Range "bytes
		// 4096-65535/65536", status 206 and 61,440 bytes to send.
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
		if (range != null) {
			exchange.getResponseHeaders().add("Content-Range",
					"bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
		}
		// The length is known in advance, so the response is sent with a fixed length rather than
		// chunked.
		exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
		try (OutputStream out = exchange.getResponseBody()) {
			// A resumed slow request with PART bytes or fewer left is sent in one piece.
			if (path.contains("slow") && BODY.length - from > PART) {
				out.write(BODY, from, PART);
				// Flushed so the engine gets the first PART bytes while this thread waits.
				out.flush();
				// The wait is bounded: if it runs out, the rest is sent anyway.
				gate.await(20, TimeUnit.SECONDS);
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
