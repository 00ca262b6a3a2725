/*
 * Turns the local ad-block proxy on through AdblockWeProxyManager with WeService installed, then
 * talks to it over loopback, both with plain HTTP through java.net.Proxy and with a raw CONNECT
 * tunnel. The change listener records "isUp host port" for each change and the hit listener
 * records each blocked URL. Tests poll both lists with await. Servers made by origin are kept so
 * that tearDown can stop them, and get is also used by AdBlockAppTest.
 */
package com.melnera.android.weproxy;

import static com.melnera.android.weproxy.ProxyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.melnera.android.utilities.WebViewProxyUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Ad-block switched on and off through AdblockWeProxyManager, the local proxy's URL routing and
 * its availability test, with WeService bound as the device binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdblockProxyTest {

	private final List<String> changes = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
	private final List<HttpServer> origins = new ArrayList<HttpServer>();
	private Application app;
	private ServiceController<WeService> service;

	@Before
	public void setUp() throws Exception {
		ProxyTestSupport.resetEngine();
		app = RuntimeEnvironment.getApplication();
		// no rules server here: the ping is refused at once
		System.setProperty(RuleManager.SERVICE_HOST_PROPERTY, "http://127.0.0.1:" + ProxyTestSupport.freePort());
		service = ProxyTestSupport.installService();
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		// the next application's start would otherwise prepare this engine, bound to the gone service
		ProxyTestSupport.resetEngine();
		for (HttpServer origin : origins) {
			origin.stop(0);
		}
		System.clearProperty(RuleManager.SERVICE_HOST_PROPERTY);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private int switchOn() throws Exception {
		AdblockWeProxyManager.ChangeProxyListener changeListener = (isUp, host, port) -> changes.add(isUp + " " + host + " " + port);
		AdblockWeProxyManager.HitADBRuleListener hitListener = hits::add;
		AdblockWeProxyManager.getInstance().init(app, true, changeListener, hitListener);
		await("proxy up", () -> !changes.isEmpty());
		// The first change must report the proxy up; the whole list is the failure message if it
		// does not.
		String[] change = changes.get(0).split(" ");
		assertEquals(changes.toString(), "true", change[0]);
		assertEquals("127.0.0.1", change[1]);
		return Integer.parseInt(change[2]);
	}

	@Test
	public void onStartsTheLocalProxyAndOffStopsIt() throws Exception {
		int port = switchOn();
		// Connecting proves the proxy is listening.
		new Socket("127.0.0.1", port).close();

		// the host and port go to the WebViews
		WebViewProxyUtils.setProxy(app, "127.0.0.1", port);
		await("WebView proxy set", () -> String.valueOf(port).equals(System.getProperty("http.proxyPort")));
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));

		AdblockWeProxyManager.getInstance().enableAdblockProxy(false);
		await("proxy down " + changes, () -> changes.size() == 2);
		assertEquals("false null 0", changes.get(1));
		// Turning off unbinds the service connection. After service.unbind() the port must refuse
		// connections.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		service.unbind();
		await("proxy closed", () -> {
			try {
				new Socket("127.0.0.1", port).close();
				return false;
			} catch (IOException e) {
				return true;
			}
		});
	}

	@Test
	public void adRuleUrlIsBlockedAndReportedWhileOthersPass() throws Exception {
		int ads = origin();
		int news = origin();
		// Written before switchOn: a rule naming the ads origin's host and port.
		ProxyTestSupport.write(new File(app.getFilesDir(), "ar"), "||127.0.0.1:" + ads + "\n");
		int port = switchOn();
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));

		String ad = "http://127.0.0.1:" + ads + "/frame.html";
		// Blocked: a 204 with no body, and the full URL is reported as a hit.
		assertEquals("204 ", get(proxy, ad));
		await("hit reported", () -> !hits.isEmpty());
		assertEquals(Collections.singletonList(ad), hits);

		// Another path on the same origin, and a URL on the other origin, both reach their
		// servers, which echo the path and query.
		assertEquals("200 origin /banner.png", get(proxy, "http://127.0.0.1:" + ads + "/banner.png"));
		assertEquals("200 origin /news.html?id=1", get(proxy, "http://127.0.0.1:" + news + "/news.html?id=1"));

		// https is tunnelled, even to a host that an ad rule names
		try (Socket socket = new Socket("127.0.0.1", port)) {
			OutputStream out = socket.getOutputStream();
			// ISO-8859-1 maps each byte to one char, so raw HTTP lines are written and read
			// unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			out.write(("CONNECT 127.0.0.1:" + ads + " HTTP/1.1\r\nHost: 127.0.0.1:" + ads + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			assertEquals("HTTP/1.1 200 Connection established", in.readLine());
			assertEquals("", in.readLine());
			// Through the tunnel the origin answers directly, so its own status line is read.
			out.write(("GET /secure HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			assertEquals("HTTP/1.1 200 OK", in.readLine());
		}
		// The tunnel and the requests that passed added no hit.
		assertEquals(1, hits.size());
	}

	@Test
	public void serverTestReportsTheProxyState() throws Exception {
		int port = switchOn();
		AdblockWeProxyManager manager = AdblockWeProxyManager.getInstance();

		// Enabling while already on still produces a report, with the same host and port.
		manager.enableAdblockProxy(true);
		await("test reported", () -> changes.size() == 2);
		assertEquals("true 127.0.0.1 " + port, changes.get(1));

		// the proxy dies: the next test reports it down
		service.get().stopProxyServer();
		// After stopProxyServer, this call leads to a third report that must not start with true,
		// and serverState reads 0 afterwards.
		manager.setHttpProxy(null, 0);
		await("test reported", () -> changes.size() == 3);
		assertFalse(changes.get(2).startsWith("true"));
		assertEquals(0, service.get().serverState);
	}

	/** A loopback server answering "origin " and the request's path and query. */
	private int origin() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("origin " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		origins.add(server);
		return server.getAddress().getPort();
	}

	static String get(Proxy proxy, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
		int status = conn.getResponseCode();
		StringBuilder body = new StringBuilder();
		// Only a 200 reads a body; any other status returns "status " with an empty body, for
		// example "204 ".
		if (status == 200) {
			try (InputStream in = conn.getInputStream()) {
				body.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		conn.disconnect();
		return status + " " + body;
	}
}
