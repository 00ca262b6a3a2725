/*
 * Hosts the local ad-block proxy for bound clients. onCreate makes the rule stores reachable,
 * including from the static needGoProxy. Rule and script files are loaded into memory when asked
 * or after a ping. startProxyServer and stopProxyServer create and tear down one ProxyServer under
 * this object's lock. Test results and ad hits go back through the client's callback binder as
 * parcels read in a fixed order, and the proxy stops when the last client unbinds or the service
 * is destroyed.
 */
package com.melnera.android.weproxy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.melnera.android.utilities.IoUtils;
import com.melnera.android.utilities.ProxyState;
import com.melnera.proxy.server.ProxyServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Runs the local ad-block proxy. Clients drive it through {@link WeServiceStub}; it answers
 * through the callback binder they hand in.
 */
public class WeService extends Service {

	// client settings, written by WeServiceStub
	String wuid;
	String pingHost;
	String cid;
	String deviceId;
	String region;
	String brand;
	String version;

	/** Host of the network's HTTP proxy (UPDATE_NET_PROXY). */
	String userAgent;

	/** Port of the network's HTTP proxy (UPDATE_NET_PROXY). */
	int connectionCount;

	/** Port of the local proxy, -1 when it could not start. */
	int bindCount = -1;

	/** 1 while the local proxy answers, 0 otherwise. */
	int serverState;

	/** The client's callback binder. */
	IBinder remoteCallback;

	/** The script of the js rule file "jr". */
	volatile String injectJs;

	/**
	 * Replaced only under this object's monitor; testWeProxy reads it without the lock into a
	 * local.
	 */
	private ProxyServer proxyServer;

	/**
	 * Static so that the static needGoProxy can reach the rule store; null until onCreate.
	 */
	private static volatile Context ruleContext;

	@Override
	public void onCreate() {
		super.onCreate();
		ruleContext = getApplicationContext();
		RuleManager.getInstance().init(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new stub bound to this service.
		return new WeServiceStub(this);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false asks for no onRebind, and the proxy stops once no client is bound.
		stopProxyServer();
		return false;
	}

	@Override
	public void onDestroy() {
		stopProxyServer();
		super.onDestroy();
	}

	/**
	 * Whether a request for the url is an ad rule hit, by the rule store.
	 */
	static Boolean needGoProxy(String url) {
		Context context = ruleContext;
		if (context == null) {
			// Before onCreate there is no store, so every url counts as a miss.
			return false;
		}
		return com.melnera.android.weproxy.a.RuleManager.getInstance(context).matchesUrl(url);
	}

	/**
	 * Opens the rule store, which creates ProxyRules.db, next to the default ad rule file.
	 */
	void createDataDb(String defaultRulePath) {
		// Only the directories are created, not the rule file itself.
		new File(defaultRulePath).getParentFile().mkdirs();
		com.melnera.android.weproxy.a.RuleManager.getInstance(this);
	}

	/**
	 * Loads the ad rule file, a rule a line, into the rule store as its apphunter rules; nothing
	 * changes when there is no such file.
	 * 
	 * @param extraRules another rule source; the callers pass "none"
	 */
	void initADRules(String path, String extraRules) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		ArrayList<String> rules = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			// Lines are trimmed and blank ones skipped, so a file of only blank lines still hands
			// over an empty list.
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				if (line.length() > 0) {
					rules.add(line);
				}
			}
		} catch (IOException e) {
			// A read failure returns before the store is touched, dropping any lines already read.
			return;
		} finally {
			IoUtils.closeQuietly(reader);
		}
		com.melnera.android.weproxy.a.RuleManager.getInstance(this).setApphunterRules(rules);
	}

	/**
	 * Reads the js rule file, when there is one.
	 */
	void loadInjectJs() {
		File file = new File(getFilesDir(), "jr");
		if (!file.exists()) {
			return;
		}
		StringBuilder js = new StringBuilder();
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			char[] buffer = new char[1024];
			for (int n = reader.read(buffer); n != -1; n = reader.read(buffer)) {
				js.append(buffer, 0, n);
			}
			// Assigned only after the whole file is read, so a failed read leaves the previous
			// script in place.
			injectJs = js.toString();
		} catch (IOException e) {
			String s = "load js rule failed " + e;
		} finally {
			IoUtils.closeQuietly(reader);
		}
	}

	/**
	 * Starts the local proxy, or keeps the running one.
	 * 
	 * @return its port, or -1 when it could not start
	 */
	synchronized int startProxyServer() {
		// A running server is kept as it is; its network proxy is updated by requestTestServer,
		// not here.
		if (proxyServer != null && proxyServer.isRunning()) {
			return proxyServer.getPort();
		}
		proxyServer = new ProxyServer(new NeedProxyFilter(this), new AdBlockHitListener(this));
		proxyServer.setHttpProxy(userAgent, connectionCount);
		int port = proxyServer.start();
		// The global flag follows the outcome and is true only when a port was obtained.
		ProxyState.setEnabled(port != -1);
		return port;
	}

	synchronized void stopProxyServer() {
		if (proxyServer != null) {
			proxyServer.stop();
			proxyServer = null;
		}
		// Runs even when there is no server, so every stop resets both flags.
		ProxyState.setEnabled(false);
		serverState = 0;
	}

	/**
	 * Takes the availability the client last saw.
	 */
	void resetTestState(int state) {
		serverState = state;
	}

	/**
	 * Tests the local proxy on a thread of its own, with the network proxy the client set last.
	 */
	void requestTestServer() {
		// The lock keeps start or stop from replacing proxyServer while the new network proxy is
		// applied.
		synchronized (this) {
			if (proxyServer != null) {
				proxyServer.setHttpProxy(userAgent, connectionCount);
			}
		}
		new ServerTestThread(this, "ServerTestThread").start();
	}

	/**
	 * Checks that the local proxy accepts connections and reports the result to the client.
	 * 
	 * @param lastState the availability before the test
	 */
	void testWeProxy(int lastState) {
		int state = 0;
		ProxyServer server = proxyServer;
		// A missing or stopped server always yields state 0.
		if (server != null && server.isRunning()) {
			Socket socket = new Socket();
			try {
				// A plain TCP connect to the local port within 2000 ms counts as up; no HTTP
				// exchange is tried.
				socket.connect(new InetSocketAddress(WeProxyManager.PROXY_HOST, bindCount), 2000);
				state = 1;
			} catch (IOException e) {
				String s = "proxy test failed " + e;
			} finally {
				IoUtils.closeQuietly(socket);
			}
		}
		serverState = state;
		String s = "proxy availability " + lastState + " -> " + state;
		Parcel data = Parcel.obtain();
		// Written as int, string, int, the order WeProxyManager's ServiceCallback reads them.
		data.writeInt(state);
		data.writeString(WeProxyManager.PROXY_HOST);
		data.writeInt(bindCount);
		callback(WeProxyManager.CALLBACK_AVAILABILITY, data);
	}

	/**
	 * Reports the url of a blocked request to the client.
	 */
	void handleAdHit(String url) {
		Parcel data = Parcel.obtain();
		data.writeString(url);
		callback(WeProxyManager.CALLBACK_AD_HIT, data);
	}

	private void callback(int code, Parcel data) {
		Parcel reply = Parcel.obtain();
		try {
			// Without a callback binder the report is dropped, but both parcels are still
			// recycled.
			if (remoteCallback != null) {
				remoteCallback.transact(code, data, reply, 0);
			}
		} catch (RemoteException e) {
			String s = "callback " + code + " failed " + e;
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	/**
	 * Reloads the rule files that a ping brought, while the service lives.
	 */
	static final class WeakOperationPingListener implements PingCallback {

		/**
		 * Weak, so a pending ping result does not keep a destroyed service alive; once the
		 * reference is cleared, the result is ignored.
		 */
		private final WeakReference<WeService> service;

		WeakOperationPingListener(WeService service) {
			this.service = new WeakReference<WeService>(service);
		}

		@Override
		public void onResult(boolean success, boolean adRuleUpdated) {
			WeService srv = service.get();
			if (srv != null && success) {
				// The ad rule file is reloaded only when the ping reports a change, while the js
				// file is reread after every successful ping.
				if (adRuleUpdated) {
					srv.initADRules(srv.getFilesDir().getAbsolutePath() + File.separator + "ar", "none");
				}
				srv.loadInjectJs();
			}
		}
	}
}
