/*
 * Pushes an HTTP proxy setting into the platform WebView by reaching into hidden framework classes
 * and fields through ReflectUtils, choosing the route by API level. setProxy posts a ProxyHostTask
 * to a shared background HandlerThread; applyProxy holds the per-version routes. The newer routes
 * set the http.proxyHost and http.proxyPort system properties and call onReceive directly on each
 * registered receiver whose class name contains ProxyChangeListener, passing a PROXY_CHANGE
 * intent. Older levels go through WebViewCore, BrowserFrame's bridge or the request queue of
 * Network.
 */
package com.melnera.android.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;

import com.melnera.string.util.StringUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;

public class WebViewProxyUtils {

	/**
	 * Built with the no-argument constructor when the class initializes, so it binds to the Looper
	 * of whichever thread first loads this class, and that thread needs a Looper.
	 */
	static final Handler mainHandler = new Handler();

	/**
	 * Shared worker thread for proxy tasks; setProxy creates it lazily and replaces it once it has
	 * died, and setNullHandlerThread resets it.
	 */
	static HandlerThread handlerThread;

	static void setNullHandlerThread() {
		handlerThread = null;
	}

	private static void setProxyViaReceivers(Context context, HttpHost proxy) {
		// For a null proxy both properties are set to empty strings, not cleared as setSystemProxy
		// would do.
		String host = "";
		String port = "";
		if (proxy != null) {
			host = proxy.getHostName();
			port = "" + proxy.getPort();
		}
		// The properties are set before the listeners are called and are left in place afterwards.
		// The KitKat route in applyProxy, by contrast, restores the previous values.
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", port);
		try {
			// 获得mLoadedApk变量
			Object mLoadedApk = ReflectUtils.getField(context, "mLoadedApk", null);
			if (mLoadedApk != null) {
				// 获得mReceivers变量
				Object mReceivers = ReflectUtils.getField(mLoadedApk, "mReceivers", null);
				if (mReceivers != null) {

					// mReceivers is treated as a map whose values are maps keyed by receiver
					// objects. Any other shape makes a cast fail, and the catch below ignores it.
					Collection<?> receivers = ((Map<?, ?>) mReceivers).values();
					for (Iterator<?> iter = receivers.iterator(); iter.hasNext();) {
						Map<?, ?> rmap = (Map<?, ?>) iter.next();
						for (Object receiver : rmap.keySet()) {
							// 如果是ProxyChangeListener，则发动PROXY_CHANGE事件
							if (receiver.getClass().getName().contains("ProxyChangeListener")) {
								// 调用receiver.onReceive(context, intent)函数
								Intent mIntent = new Intent("android.intent.action.PROXY_CHANGE");
								// The listener is called directly on this thread rather than
								// through a broadcast. The intent carries no proxy extra here,
								// unlike in notifyProxyReceivers.
								ReflectUtils.callMethod(receiver, "onReceive", new Class<?>[] { Context.class,
										Intent.class }, context, mIntent);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Ignore
		}

	}

	private static final void setSystemProxy(final String host, final String port) {
		// Null removes the property instead of setting it, which lets applyProxy restore a
		// property that was originally absent.
		if (host != null) {
			System.setProperty("http.proxyHost", host);
		} else {
			System.clearProperty("http.proxyHost");
		}
		if (port != null) {
			System.setProperty("http.proxyPort", port);
		} else {
			System.clearProperty("http.proxyPort");
		}
	}

	/**
	 * Sets proxy via a static method in WebViewCore.
	 */
	private static void setProxyViaWebViewCore(HttpHost proxy) {
		// If ProxyProperties cannot be built, arg stays null and the static message is still sent.
		Object arg = null;
		if (proxy != null) {
			final String host = proxy.getHostName();
			final int port = proxy.getPort();
			arg = ReflectUtils.newObj("android.net.ProxyProperties", new Class[] { String.class, int.class,
					String.class }, host, port, null);
		}
		ReflectUtils.callStaticMethod("android.webkit.WebViewCore", "sendStaticMessage", new Class[] { int.class,
				Object.class }, 193,
				arg);
	}

	private static void notifyProxyReceivers(Context context, HttpHost proxy) {
		// 获得mLoadedApk变量
		Object mLoadedApk = ReflectUtils.getField(context, "mLoadedApk", null);
		Object mReceivers = ReflectUtils.getField(mLoadedApk, "mReceivers", null);

		Collection<?> receivers = ((Map<?, ?>) mReceivers).values();
		for (Iterator<?> iter = receivers.iterator(); iter.hasNext();) {
			Map<?, ?> rmap = (Map<?, ?>) iter.next();
			for (Object receiver : rmap.keySet()) {
				// 如果是ProxyChangeListener，则发动PROXY_CHANGE事件
				if (receiver.getClass().getName().contains("ProxyChangeListener")) {
					// 调用receiver.onReceive(context, intent)函数
					Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
					if (proxy != null) {
						Object proxyInstance = ReflectUtils.newObj("android.net.ProxyProperties", new Class[] {
								String.class, int.class, String.class }, proxy.getHostName(), proxy.getPort(), null);
						// A null from newObj passes this cast and is stored as the extra. A
						// non-null object must be Parcelable or the cast throws.
						intent.putExtra("proxy", (Parcelable) proxyInstance);
					}
					ReflectUtils.callMethod(receiver, "onReceive", new Class[] { Context.class, Intent.class }, context,
							intent);
				}
			}
		}
	}

	/**
	 * Apply the given proxy to the WebView. Depending on Android version, this
	 * method calls an appropriate proxy-setting method.
	 */
	static boolean applyProxy(Context context, HttpHost proxy) {
		String msg = "onChangeProxy to " + proxy;
		try {
			// This path returns false whatever happens, since setProxyViaReceivers swallows its
			// own errors.
			if (Build.VERSION.SDK_INT >= 21) {
				// Lollipop (Android 5.0). Post the notification via the
				// receivers.
				setProxyViaReceivers(context, proxy);
				return false;
			}

			if (Build.VERSION.SDK_INT >= 19) {
				// KitKat (API 19). Post the notification via receiver!
				if (SdkCompat.supportsKitKat) {
					// The application context is used from here on, so its mLoadedApk field is the
					// one read.
					context = context.getApplicationContext();
					if (ProxyState.isEnabled()) {

						// The system properties point at the requested proxy only while the
						// receivers run, then revert. The ProxyState class lock keeps other code
						// that takes the same lock from interleaving with the swap.
						synchronized (ProxyState.class) {
							// Saved first. A property that was unset reads as null, and
							// setSystemProxy restores that by clearing it.
							String host = System.getProperty("http.proxyHost");
							String port = System.getProperty("http.proxyPort");
							if (proxy != null) {
								setSystemProxy(proxy.getHostName(), String.valueOf(proxy.getPort()));
							} else {
								setSystemProxy((String) null, (String) null);
							}
							notifyProxyReceivers(context, proxy);
							setSystemProxy(host, port);
						}

					} else {
						notifyProxyReceivers(context, proxy);
					}

				} else {
					setProxyViaWebViewCore(proxy);
				}
			} else if (Build.VERSION.SDK_INT >= 14) {
				// Ice Cream Sandwich (also v4.0.3)
				setProxyViaWebViewCore(proxy);
			} else if (Build.VERSION.SDK_INT >= 13) {
				String host = "";
				int port = 0;
				if (proxy != null) {
					host = proxy.getHostName();
					port = proxy.getPort();
				}
				// Honeycomb (v3.2) - use a setter attached to the (hidden)
				// BrowserFrame.JavaBridge...
				final String methodName = "updateProxy";
				Object proxyProperties = ReflectUtils.newObj("android.net.ProxyProperties", new Class[] { String.class,
						int.class, String.class }, host, port, null);

				// sJavaBridge is static, so it is read through the Class object. The setter's
				// parameter type is taken from the built object's own class, so a null from newObj
				// throws here and the catch returns false.
				Object jb = ReflectUtils.getStaticField("android.webkit.BrowserFrame", "sJavaBridge");
				ReflectUtils.callMethod(jb, methodName, new Class[] { proxyProperties.getClass() }, proxyProperties);
			} else {
				// Prior to v3.2 - access the private member field of
				// android.webkit.Network on the RequestQueue
				Object network = ReflectUtils.callStaticMethod("android.webkit.Network", "getInstance", new Class[] { Context.class }, context);
				if (network != null) {
					Object requestQueue = ReflectUtils.getField(network, "mRequestQueue", null);
					ReflectUtils.setField(requestQueue, "mProxyHost", proxy);
				}

			}
		} catch (Exception e) {
			return false;
		}
		// True only means no exception escaped; the reflective helpers return null or false on
		// most failures without throwing.
		return true;
	}

	/**
	 * 设置Webview的代理主机
	 */
	public static void setProxy(Context ctx, String host, int port) {
		// A null or empty host means no proxy, and the port is then ignored.
		if (StringUtils.isEmpty(host)) {
			setProxy(ctx, null);
		} else {
			String msg = "setProxy to host = " + host + " port = " + port;
			setProxy(ctx, new HttpHost(host, port));
		}
	}

	/**
	 * 设置Webview的代理host
	 */
	public static void setProxy(final Context ctx, final HttpHost proxy) {
		Handler handler;
		// A live thread is reused. Otherwise a new one is started before its Looper is taken,
		// because HandlerThread.getLooper returns null for a thread that is not alive.
		if (handlerThread != null && handlerThread.isAlive()) {
			handler = new Handler(handlerThread.getLooper());
			handler.removeCallbacksAndMessages(null);
		} else {
			handlerThread = new HandlerThread("WebviewProxyConfigThread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		}

		handler.post(new ProxyHostTask(ctx, proxy, handler));
	}

}
