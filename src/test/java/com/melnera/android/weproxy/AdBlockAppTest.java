/*
 * Starts ad-block through AdBlockManager with WeService installed, a RulesServer serving rule
 * files from a temporary folder, and an origin HttpServer. It reads the http.proxyHost and
 * http.proxyPort system properties to see whether a proxy was handed to the WebViews. Each test
 * starts the app and then changes the state from the settings screen, from SwitchParser's server
 * switches or from a network proxy change, waiting each time for the port property to follow. The
 * engine and the properties are reset before and after each test because they outlive it.
 */
package com.melnera.android.weproxy;

import static com.melnera.android.weproxy.ProxyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.widget.CheckBox;

import com.sun.net.httpserver.HttpServer;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.SettingActivity;
import com.zalnotec.browser.netinterface.api.SwitchParser;
import com.zalnotec.browser.utils.AdBlockManager;
import com.zalnotec.browser.utils.BrowserPrefs;

import example.rules.RulesServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Ad-block driven from the app through utils.AdBlockManager: the start, the settings item, the
 * server switches and a network change, with the rules server's stand-in and WeService on
 * loopback. What the WebViews are handed shows in the http.proxyHost/Port properties.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockAppTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * Request URIs seen by the origin. The list is synchronized because the server's handler
	 * thread adds to it while the test reads it.
	 */
	private final List<String> upstream = Collections.synchronizedList(new ArrayList<String>());
	private Application app;
	private RulesServer rules;
	private HttpServer origin;
	private ServiceController<WeService> service;

	@Before
	public void setUp() throws Exception {
		ProxyTestSupport.resetEngine();
		app = RuntimeEnvironment.getApplication();
		origin = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		origin.createContext("/", exchange -> {
			upstream.add(exchange.getRequestURI().toString());
			byte[] body = "origin".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		origin.start();
		// servicelist.json names ads.txt, whose single line is the /adserver/ pattern that the
		// first test expects to match.
		ProxyTestSupport.write(data.newFile("servicelist.json"), "{\"kl\": {\"kv\": 1, \"file\": \"ads.txt\"}}");
		ProxyTestSupport.write(data.newFile("ads.txt"), "/adserver/\n");
		rules = new RulesServer(data.getRoot(), ProxyServiceClient.AES_KEY);
		// Points rule syncing at the rules server; start(0) picks a free port and returns it.
		System.setProperty(RuleManager.SERVICE_HOST_PROPERTY, "http://127.0.0.1:" + rules.start(0));
		service = ProxyTestSupport.installService();
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		// the next application's start would otherwise prepare this engine, bound to the gone service
		ProxyTestSupport.resetEngine();
		rules.stop();
		origin.stop(0);
		System.clearProperty(RuleManager.SERVICE_HOST_PROPERTY);
		// Cleared so the next test starts with webViewProxyPort() at 0.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The port of the proxy that the WebViews were handed, or 0 when they have none. */
	private static int webViewProxyPort() {
		String port = System.getProperty("http.proxyPort");
		return port == null || port.isEmpty() ? 0 : Integer.parseInt(port);
	}

	private int startApp() throws Exception {
		AdBlockManager.getInstance().init();
		// The port appears after init returns, so it is awaited rather than read at once.
		await("proxy handed to the WebViews", () -> webViewProxyPort() > 0);
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		return webViewProxyPort();
	}

	@Test
	public void atStartTheWebViewsGetTheProxyWithTheSyncedRules() throws Exception {
		int port = startApp();
		// Nothing is sent through the proxy until the synced rules match, so the 204 below cannot
		// come from an empty rule set.
		await("ad rules synced", () -> com.melnera.android.weproxy.a.RuleManager.getInstance(app)
				.matchesUrl("http://127.0.0.1/adserver/x"));
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
		String site = "http://127.0.0.1:" + origin.getAddress().getPort();

		// get reads no body for a 204, hence "204 " with nothing after the space. The blocked
		// request never reaches the origin, as upstream shows.
		assertEquals("204 ", AdblockProxyTest.get(proxy, site + "/adserver/frame.html"));
		assertEquals("200 origin", AdblockProxyTest.get(proxy, site + "/news.html"));
		assertEquals(Collections.singletonList("/news.html"), upstream);
	}

	@Test
	public void settingsItemTurnsTheProxyOffAndOn() throws Exception {
		int port = startApp();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox checkBox = activity.findViewById(R.id.setting_adblock_switch);
		assertTrue(checkBox.isChecked());

		// One click turns ad-block off: the port drops to 0, the checkbox and the stored setting
		// become false, and the service connection is unbound.
		activity.findViewById(R.id.setting_item_adblock).performClick();
		await("proxy taken from the WebViews", () -> webViewProxyPort() == 0);
		assertFalse(checkBox.isChecked());
		assertFalse(BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_SETTING_MELNERA, true));
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

		activity.findViewById(R.id.setting_item_adblock).performClick();
		// Turned on again, the WebViews get the same port as before.
		await("proxy handed again", () -> webViewProxyPort() == port);
		assertTrue(checkBox.isChecked());
	}

	@Test
	public void serverSwitchesRuleOnlyWhileTheMainSwitchIsOn() throws Exception {
		startApp();
		// main switch on, melnera off: off, though the melnera switch is the one stored
		SwitchParser.getInstance().applySwitches("{\"main_switch\": \"1\", \"melnera_switch\": \"0\"}");
		await("server turned it off", () -> webViewProxyPort() == 0);

		SwitchParser.getInstance().applySwitches("{\"main_switch\": \"1\", \"melnera_switch\": \"1\"}");
		await("server turned it on", () -> webViewProxyPort() > 0);
		SwitchParser.getInstance().applySwitches("{\"main_switch\": \"1\", \"melnera_switch\": \"0\"}");
		await("server turned it off", () -> webViewProxyPort() == 0);

		// main switch off: the user's choice again
		SwitchParser.getInstance().applySwitches("{\"main_switch\": \"0\"}");
		await("user's choice", () -> webViewProxyPort() > 0);
	}

	@Test
	public void mainSwitchOffStartsTheProxyThatWasOffAtStart() throws Exception {
		// With the main switch on before init, no proxy is handed; this is checked at once,
		// without waiting.
		BrowserPrefs.setMainSwitch(1);
		AdBlockManager.getInstance().init();
		assertEquals(0, webViewProxyPort());

		// Turning the main switch off brings back the user's choice, which defaults to on.
		SwitchParser.getInstance().applySwitches("{\"main_switch\": \"0\"}");
		await("user's choice", () -> webViewProxyPort() > 0);
	}

	@Test
	public void networkChangeRoutesTheProxyThroughTheNetworksProxy() throws Exception {
		int port = startApp();
		// the network's proxy is the origin server here: it gets the requests with their full url
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setProxyForNetwork(null, ProxyInfo.buildDirectProxy("127.0.0.1", origin.getAddress().getPort()));
		// Cleared so that the await below sees the property set again by refresh and not its old
		// value.
		System.clearProperty("http.proxyPort");
		// NetworkChangeReceiver's last step; the others need the browser screen
		AdBlockManager.getInstance().refresh();
		await("proxy handed again", () -> webViewProxyPort() == port);

		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
		// news.test is never resolved here: the local proxy forwards to the network's proxy, which
		// receives the absolute URL, as upstream shows.
		assertEquals("200 origin", AdblockProxyTest.get(proxy, "http://news.test/today.html"));
		assertTrue(upstream.contains("http://news.test/today.html"));
	}
}
