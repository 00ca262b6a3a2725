/*
 * Runs the rules ping end to end against a RulesServer on a loopback port. setUp points
 * RuleManager.SERVICE_HOST_PROPERTY at that port; the server serves servicelist.json, and the
 * files it names, from a temporary folder. The first two tests start WeService, init
 * AdblockWeProxyManager and wait until the injected script arrives, since it is the last file
 * loaded. They then check the saved "ar" file, the rule store and the versions. The third test
 * calls RuleManager.requestPing3 while the server is down and checks retry timing against the
 * Robolectric main looper clock.
 */
package com.melnera.android.weproxy;

import static com.melnera.android.weproxy.ProxyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.melnera.android.utilities.ProxySettings;

import example.rules.RulesServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules ping against the rules server's stand-in on loopback: what it stores, and its retries.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesSyncTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private Application app;
	private RulesServer rules;
	private int rulesPort;

	@Before
	public void setUp() throws Exception {
		ProxyTestSupport.resetEngine();
		app = RuntimeEnvironment.getApplication();
		// The port is chosen before the server exists, so the property can name it now. The server
		// starts on it only after each test has written its files.
		rulesPort = ProxyTestSupport.freePort();
		System.setProperty(RuleManager.SERVICE_HOST_PROPERTY, "http://127.0.0.1:" + rulesPort);
		// The server is given ProxyServiceClient.AES_KEY, the key constant the client side uses.
		rules = new RulesServer(data.getRoot(), ProxyServiceClient.AES_KEY);
	}

	@After
	public void tearDown() {
		// Stopping the server and clearing the property stops a later test from reaching this
		// server or host.
		rules.stop();
		System.clearProperty(RuleManager.SERVICE_HOST_PROPERTY);
	}

	private com.melnera.android.weproxy.a.RuleManager store() {
		return com.melnera.android.weproxy.a.RuleManager.getInstance(app);
	}

	@Test
	public void pingStoresTheSuffixesAndRuleFilesInTheRuleStore() throws Exception {
		// The test reads lv and kv back below as getProxyListVersion 3 and getAdRuleVersion 7. The
		// kl and jl entries name the ad rule file and the script that are written next.
		ProxyTestSupport.write(data.newFile("servicelist.json"), "{\"ri\": 24, \"sfx\": [\".mp4\", \".css\"],"
				+ " \"lv\": 3, \"pl\": {\"w\": [\"|http://promo.test/\"]},"
				+ " \"kl\": {\"kv\": 7, \"file\": \"ads.txt\"}, \"jl\": {\"jv\": 2, \"file\": \"hide.js\"}}");
		ProxyTestSupport.write(data.newFile("ads.txt"), "||ads.test\n/adserver/\n");
		ProxyTestSupport.write(data.newFile("hide.js"), "hideAds();");
		rules.start(rulesPort);
		ServiceController<WeService> service = ProxyTestSupport.installService();

		// The listeners do nothing: init takes them, but this test checks only stored state.
		AdblockWeProxyManager.ChangeProxyListener changes = (isUp, host, port) -> { };
		AdblockWeProxyManager.HitADBRuleListener hits = url -> { };
		AdblockWeProxyManager.getInstance().init(app, true, changes, hits);
		// the rule files are loaded last
		await("rule files loaded", () -> "hideAds();".equals(service.get().injectJs));

		// The served ad rule text is saved byte for byte to the "ar" file in the app's files
		// directory.
		assertEquals("||ads.test\n/adserver/\n", ProxyTestSupport.read(new File(app.getFilesDir(), "ar")));
		assertTrue(store().matchesUrl("http://ads.test/banner.html"));
		assertTrue(store().matchesUrl("http://site.test/adserver/show?id=1"));
		// the webplus list goes to the webplus rules, the suffix list stays the server's
		assertTrue(store().matchesUrl("http://promo.test/offer"));
		assertEquals(".mp4;.css;", ProxySettings.getInstance().getClientSfl());
		// ".mp4" is in the server's suffix list, so this URL is exempt although /adserver/ would
		// otherwise match it.
		assertFalse(store().matchesUrl("http://site.test/adserver/clip.mp4"));
		assertEquals(3, RuleManager.getInstance().getProxyListVersion());
		assertEquals(7, RuleManager.getInstance().getAdRuleVersion());
		service.destroy();
	}

	@Test
	public void patchAddsAndDeletesAdRules() throws Exception {
		// An existing "ar" file is written before init, so the patch has rules to apply to.
		ProxyTestSupport.write(new File(app.getFilesDir(), "ar"), "||ads.test\n||old.test\n");
		ProxyTestSupport.write(data.newFile("servicelist.json"), "{\"ap\": {\"v\": 9, \"file\": \"patch.txt\"},"
				+ " \"jl\": {\"jv\": 1, \"file\": \"hide.js\"}}");
		// Each patch line starts with + to add a rule or - to delete one. The expected file keeps
		// ||ads.test, drops ||old.test and appends ||new.test.
		ProxyTestSupport.write(data.newFile("patch.txt"), "+ ||new.test\n- ||old.test\n");
		ProxyTestSupport.write(data.newFile("hide.js"), "hideAds();");
		rules.start(rulesPort);
		ServiceController<WeService> service = ProxyTestSupport.installService();

		AdblockWeProxyManager.ChangeProxyListener changes = (isUp, host, port) -> { };
		AdblockWeProxyManager.HitADBRuleListener hits = url -> { };
		AdblockWeProxyManager.getInstance().init(app, true, changes, hits);
		// Any injected script shows that loading has finished; its text is not checked here.
		await("rule files loaded", () -> service.get().injectJs != null);

		assertEquals("||ads.test\n||new.test\n", ProxyTestSupport.read(new File(app.getFilesDir(), "ar")));
		assertTrue(store().matchesUrl("http://new.test/"));
		assertTrue(store().matchesUrl("http://ads.test/"));
		assertFalse(store().matchesUrl("http://old.test/"));
		service.destroy();
	}

	@Test
	public void failedPingsAreRetriedAfter20And40Seconds() throws Exception {
		// an answer counts when it carries a rule file; this one is the version the client has
		ProxyTestSupport.write(data.newFile("servicelist.json"), "{\"ri\": 0, \"kl\": {\"kv\": 6, \"file\": \"ads.txt\"}}");
		ProxyTestSupport.write(data.newFile("ads.txt"), "||ads.test\n");
		// The callback may run off the test thread, so results is a synchronized list that await
		// can poll safely.
		final List<Boolean> results = Collections.synchronizedList(new ArrayList<Boolean>());
		PingCallback callback = (success, adRuleUpdated) -> results.add(success);
		RuleManager manager = RuleManager.getInstance();
		manager.init(app);
		// idleFor advances the looper's fake clock, so retries scheduled 20 or 40 s ahead run with
		// no real waiting.
		ShadowLooper main = shadowOf(Looper.getMainLooper());

		// the server is down
		assertTrue(manager.requestPing3(callback));
		// Try 1 fails at once because nothing listens on the port. The retry must be due exactly
		// 20 s later.
		awaitRetry(manager, 1, 20);
		// After 19 s the retry has not run and retryCount is still 1. The next second makes it
		// due.
		main.idleFor(Duration.ofSeconds(19));
		assertEquals(1, manager.retryCount);
		main.idleFor(Duration.ofSeconds(1));
		awaitRetry(manager, 2, 40);

		// back in time for the third try
		rules.start(rulesPort);
		main.idleFor(Duration.ofSeconds(40));
		await("ping answered", () -> results.size() == 1);
		assertEquals(Boolean.TRUE, results.get(0));

		// down again: after a success a failure still gets both retries, then the ping gives up
		rules.stop();
		assertTrue(manager.requestPing3(callback));
		// After the success, counting starts again at try 1 with a 20 s delay.
		awaitRetry(manager, 1, 20);
		main.idleFor(Duration.ofSeconds(20));
		awaitRetry(manager, 2, 40);
		main.idleFor(Duration.ofSeconds(40));
		await("ping given up", () -> results.size() == 2);
		assertEquals(Boolean.FALSE, results.get(1));
		// Giving up leaves the manager not pinging and resets the count to 0.
		assertFalse(manager.isPinging);
		assertEquals(0, manager.retryCount);
	}

	/** Waits for the failed try number n and checks that the next one is due in the given seconds. */
	private static void awaitRetry(RuleManager manager, int n, int seconds) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// A next scheduled task time above zero means a retry has been queued.
		await("try " + n + " failed", () -> manager.retryCount == n && main.getNextScheduledTaskTime().toMillis() > 0);
		List<Long> due = scheduledTimes();
		// With seconds 20 the expected due time is now plus 20000 ms. contains is used rather than
		// the first entry because other messages may be queued; the list is printed on failure.
		assertTrue(due.toString(), due.contains(SystemClock.uptimeMillis() + seconds * 1000L));
	}

	/** When the main looper's queued messages are due: an earlier test's thread may have queued one too. */
	private static List<Long> scheduledTimes() {
		List<Long> times = new ArrayList<Long>();
		// Walks the MessageQueue's internal linked list by reflection, from its head field
		// mMessages along each message's next field.
		Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
			times.add(message.getWhen());
		}
		return times;
	}
}
