/*
 * Runs on a worker thread. It applies the proxy host to the context, then posts a
 * ProxyShutdownTask to the main handler; that task uses this task's handler to stop the worker.
 */
package com.melnera.android.utilities;

import android.content.Context;
import android.os.Handler;

import org.apache.http.HttpHost;

final class ProxyHostTask implements Runnable {
	final HttpHost host;
	final Handler handler;
	final Context context;
	ProxyHostTask(Context ctx, HttpHost h, Handler hdlr) {
		this.context = ctx;
		this.host = h;
		this.handler = hdlr;
	}
	@Override
	public final void run() {
		WebViewProxyUtils.applyProxy(this.context, this.host);
		WebViewProxyUtils.mainHandler.post(new ProxyShutdownTask(this));
	}
}
