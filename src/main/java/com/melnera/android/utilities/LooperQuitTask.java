/*
 * Stops the message loop of whichever thread runs it, so post it to that thread's handler.
 */
package com.melnera.android.utilities;

import android.os.Looper;

final class LooperQuitTask implements Runnable {
	final ProxyShutdownTask parent;
	LooperQuitTask(ProxyShutdownTask p) {
		this.parent = p;
	}
	@Override
	public final void run() {
        Looper.myLooper().quit();
	}
}
