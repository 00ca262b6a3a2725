/*
 * When run, calls startPing on the manager of the PingResponseHandler it was built with.
 */
package com.melnera.android.weproxy;

/**
 * Sends the ping again once a retry delay has passed.
 */
final class ServiceCheckRunnable implements Runnable {

	final PingResponseHandler handler;

	ServiceCheckRunnable(PingResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.manager.startPing();
	}
}
