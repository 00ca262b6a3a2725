/*
 * Binds WeService and drives it through raw Binder transactions. Once connected, it sends the
 * client settings and a callback binder, and afterwards forwards network proxy changes and server
 * tests. The service answers through the static ServiceCallback, which reaches only the manager
 * registered with setInstance. Every report is posted to a main-looper handler that updates
 * proxyUp and calls the listeners. init must run first, because binding uses its context.
 */
package com.melnera.android.weproxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.melnera.android.utilities.NetworkUtils;

import java.util.Locale;

/**
 * Client of {@link WeService}: binds it while the proxy is enabled, configures it through the
 * codes of {@link WeServiceStub}, and reports the proxy's availability and the ad rule hits that
 * the service sends back.
 */
public class WeProxyManager {

	/** Host of the local proxy. */
	static final String PROXY_HOST = "127.0.0.1";

	// the codes of WeServiceStub
	private static final int INIT_CONFIGURATION = 1;
	private static final int SERVER_TEST = 5;
	private static final int UPDATE_NET_PROXY = 6;
	private static final int PING_APP_HUNTER = 9;

	// the codes the service sends to the callback binder
	static final int CALLBACK_AVAILABILITY = 1;
	/**
	 * WeService calls back with these same constants, so both sides always agree on the codes.
	 */
	static final int CALLBACK_AD_HIT = 2;

	private static WeProxyManager instance;

	private Context context;

	private MelneraProxyAvailabilityChangedListener availabilityListener;

	private AdRuleHitListener adRuleHitListener;

	/**
	 * Tied to the main looper, so listener calls always run on the main thread, whatever thread
	 * reported.
	 */
	private final Handler mainHandler = new CallbackHandler();

	private final ServiceConnection connection = new WeServiceConnection();

	private IBinder service;

	/**
	 * True from a successful bindService until enableMelneraProxy(false). It blocks a second bind
	 * and lets onServiceConnected ignore a connection that arrives after unbinding.
	 */
	private boolean bound;

	/**
	 * Written only by the main-thread handler, so testServer sends the availability the listeners
	 * last saw.
	 */
	private boolean proxyUp;

	private String httpProxyHost;

	private int httpProxyPort;

	/**
	 * The manager that receives the service's callbacks.
	 */
	public static void setInstance(WeProxyManager manager) {
		// ServiceCallback is static and holds no manager, so service reports reach only the
		// manager set here and are refused while none is set.
		instance = manager;
	}

	/**
	 * Decides whether the socket with the descriptor fd may be used; all are allowed here.
	 */
	protected boolean isAllowed(int fd) {
		return true;
	}

	public void init(Context ctx, boolean enable, MelneraProxyAvailabilityChangedListener availabilityListener,
			AdRuleHitListener adRuleHitListener) {
		this.context = ctx;
		this.availabilityListener = availabilityListener;
		this.adRuleHitListener = adRuleHitListener;
	}

	/**
	 * On: binds the service, which starts the local proxy, or asks a bound one to test it. Off:
	 * unbinds it and reports the proxy down.
	 */
	public void enableMelneraProxy(boolean enable) {
		if (enable) {
			if (service != null) {
				testServer();
			} else if (!bound) {
				bound = context.bindService(new Intent(context, WeService.class), connection,
						Context.BIND_AUTO_CREATE);
			}
		} else if (bound) {
			// Clearing bound and service before unbinding makes a later enable start over with a
			// fresh bind.
			bound = false;
			service = null;
			context.unbindService(connection);
			notifyAvailability(false, null, 0);
		}
	}

	/**
	 * Sets the network's HTTP proxy, through which the local proxy forwards, and has the service
	 * test the local proxy with it.
	 */
	public void setHttpProxy(String host, int port) {
		// Kept even while disconnected, so initConfiguration can send it once the service arrives.
		this.httpProxyHost = host;
		this.httpProxyPort = port;
		if (service != null) {
			updateNetProxy();
			testServer();
		}
	}

	private void initConfiguration() {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int port = -1;
		try {
			// A Parcel is read back in write order, so these seven strings and the binder must
			// keep this sequence.
			data.writeString(null); // wuid: no user id is sent
			data.writeString(null); // ping host: the service's rule client knows it
			data.writeString(NetworkUtils.getChannel());
			data.writeString(null); // device id: none is sent
			data.writeString(Locale.getDefault().getCountry());
			data.writeString(NetworkUtils.getBrand());
			data.writeString(NetworkUtils.getClientVersion());
			data.writeStrongBinder(new ServiceCallback());
			// Flags 0 make the call synchronous, so the calling thread waits for the reply.
			service.transact(INIT_CONFIGURATION, data, reply, 0);
			// The reply carries the local proxy's port; it stays -1 if the call fails.
			port = reply.readInt();
		} catch (RemoteException e) {
			String s = "init configuration failed " + e;
		} finally {
			data.recycle();
			reply.recycle();
		}
		// A port of 0 or less is reported as down, and notifyAvailability then drops the host.
		notifyAvailability(port > 0, PROXY_HOST, port);
		if (httpProxyHost != null) {
			updateNetProxy();
		}
		// Uses a fresh empty parcel, because transact recycles whatever it is given.
		transact(PING_APP_HUNTER, Parcel.obtain());
	}

	private void updateNetProxy() {
		Parcel data = Parcel.obtain();
		data.writeString(httpProxyHost);
		data.writeInt(httpProxyPort);
		transact(UPDATE_NET_PROXY, data);
	}

	private void testServer() {
		Parcel data = Parcel.obtain();
		data.writeInt(proxyUp ? 1 : 0);
		transact(SERVER_TEST, data);
	}

	/**
	 * Assumes service is non-null, which callers check or have just set. data is recycled here, so
	 * callers must not touch it afterwards.
	 */
	private void transact(int code, Parcel data) {
		Parcel reply = Parcel.obtain();
		try {
			service.transact(code, data, reply, 0);
		} catch (RemoteException e) {
			String s = "transact " + code + " failed " + e;
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	private void notifyAvailability(boolean isUp, String host, int port) {
		// arg1 carries the up flag and arg2 the port; posting lets a binder thread hand over
		// without touching listener state.
		mainHandler.obtainMessage(CALLBACK_AVAILABILITY, isUp ? 1 : 0, port, isUp ? host : null).sendToTarget();
	}

	/**
	 * Delivers the reports to the listeners on the main thread.
	 */
	private final class CallbackHandler extends Handler {

		CallbackHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CALLBACK_AVAILABILITY) {
				// proxyUp changes before the listener runs, so a testServer called from inside the
				// listener sends the new state.
				proxyUp = msg.arg1 == 1;
				if (availabilityListener != null) {
					availabilityListener.onAvailabilityChanged(proxyUp, (String) msg.obj, msg.arg2);
				}
			} else if (msg.what == CALLBACK_AD_HIT && adRuleHitListener != null) {
				adRuleHitListener.onAdRuleHit((String) msg.obj);
			}
		}
	}

	private final class WeServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// bound is false if enableMelneraProxy(false) ran while the bind was pending; the
			// binder is then left unused.
			if (bound && binder != null) {
				service = binder;
				initConfiguration();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// the service died; after enableMelneraProxy(false) the loss is already reported
			if (service != null) {
				service = null;
				notifyAvailability(false, null, 0);
			}
		}
	}

	/**
	 * The binder the service reports through; it hands the reports to the manager set by
	 * {@link #setInstance}.
	 */
	private static final class ServiceCallback extends Binder {

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			// Read once, so a concurrent setInstance cannot switch the target mid-call.
			WeProxyManager manager = instance;
			if (manager == null) {
				return false;
			}
			if (code == CALLBACK_AVAILABILITY) {
				// Reads int, string, int, in the order WeService.testWeProxy writes them.
				boolean isUp = data.readInt() == 1;
				String host = data.readString();
				manager.notifyAvailability(isUp, host, data.readInt());
				return true;
			}
			if (code == CALLBACK_AD_HIT) {
				manager.mainHandler.obtainMessage(CALLBACK_AD_HIT, data.readString()).sendToTarget();
				return true;
			}
			// Unknown codes return false, marking the transaction as not handled.
			return false;
		}
	}

	public interface MelneraProxyAvailabilityChangedListener {
		/**
		 * Reports whether the local proxy is up, and its host and port when it is.
		 */
		void onAvailabilityChanged(boolean isUp, String host, int port);
	}

	public interface AdRuleHitListener {
		/**
		 * Receives the url of each request that an ad rule blocked.
		 */
		void onAdRuleHit(String url);
	}
}
