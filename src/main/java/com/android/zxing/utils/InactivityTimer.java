/*
 * Keeps at most one delayed finish pending on the main looper. onResume and onActivity restart the
 * five-minute countdown, and onPause and shutdown cancel it.
 */
package com.android.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after some minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300,000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;
	private boolean paused = true;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		finishTask = new FinishTask(activity);
	}

	/** Restarts the countdown (while the screen is shown). */
	public synchronized void onActivity() {
		// Removing first leaves only one task pending. Nothing is posted while paused or once the
		// activity is finishing.
		handler.removeCallbacks(finishTask);
		if (!paused && !activity.isFinishing()) {
			handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
		}
	}

	public synchronized void onResume() {
		paused = false;
		onActivity();
	}

	public synchronized void onPause() {
		paused = true;
		handler.removeCallbacks(finishTask);
	}

	public synchronized void shutdown() {
		// Same effect as onPause: only a later onResume posts again.
		paused = true;
		handler.removeCallbacks(finishTask);
	}

	private static final class FinishTask implements Runnable {
		private final Activity activity;

		FinishTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
