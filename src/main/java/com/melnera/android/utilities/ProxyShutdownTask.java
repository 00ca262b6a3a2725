/*
 * Runs on the main thread after the proxy is applied. If the worker thread is still alive, it asks
 * the worker to quit its looper, then clears the shared thread reference.
 */
package com.melnera.android.utilities;

final class ProxyShutdownTask implements Runnable {
	final ProxyHostTask parent;
	ProxyShutdownTask(ProxyHostTask p) {
		this.parent = p;
	}
	@Override
	public final void run() {
		if (WebViewProxyUtils.handlerThread != null && WebViewProxyUtils.handlerThread.isAlive()) {
			this.parent.handler.post(new LooperQuitTask(this));
		}
        WebViewProxyUtils.setNullHandlerThread();
	}
}
