/*
 * Drives a simulated page-load progress value from a background thread. start spawns a thread that
 * raises progress by one on each tick, with shrinking sleeps, and posts each value through a
 * ProgressHandler for display. The loop ends in one of three ways: progress reaches MAX_PROGRESS,
 * secondaryProgress reaches it, or state leaves STATE_RUNNING.
 */
package com.zalnotec.browser.utils;

import android.annotation.SuppressLint;
import android.os.Handler;

public class ProgressBarHelper {

	private static final String TAG = "LYProgressBarHelper";
	private static final int MIN_DELAY_MS = 10;
	private static final int MAX_DELAY_MS = 30;

	private static final int DEFAULT_VALUE = 0;

	public static final int MAX_PROGRESS = 80;

	public static final int STATE_RUNNING = 0;

	public static final int STATE_STOPPED = 1;

	private int progress = DEFAULT_VALUE;

	private int secondaryProgress = DEFAULT_VALUE;

	private int state = STATE_STOPPED;

	private Thread progressThread;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ProgressHandler(this);

	private void createThread() {
		progressThread = new Thread(new ProgressRunnable(this));
	}

	final void runProgressTask() {
		// Delay trace: i is decremented before use, so the sleeps run 29, 28, ... down to 10 ms
		// over the first 20 ticks, which totals 390 ms. After that each tick sleeps 10 ms, so
		// progress reaches 80 after about 990 ms.
		int i = 30;
		while (state == STATE_RUNNING) {
			--i;
			long delay;
			// 不断缩小delay
			if (i < 10) {
				delay = 10L;
			} else {
				delay = i;
			}
			try {
				Thread.sleep(delay);
				Logger.verbose(TAG,
						"runProgressTask is runing = mAutoThread = " + progressThread.hashCode());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			++progress;
			handler.sendEmptyMessage(progress);
			// 超过某一范围就停止
			if (progress == MAX_PROGRESS || secondaryProgress >= MAX_PROGRESS) {
				// Progress resets to 0 on exit, but state stays STATE_RUNNING. A later start
				// therefore spawns a new thread only after setState(STATE_STOPPED), or once
				// secondaryProgress has reached MAX_PROGRESS.
				progress = DEFAULT_VALUE;
				break;
			}
		}
	}

	public void start() {
		startProgressThread();
	}

	private void startProgressThread() {
		Logger.verbose(TAG, "mCurrtPageState = " + state);
		if (secondaryProgress >= MAX_PROGRESS) {
			state = STATE_STOPPED;
		}
		if (state == STATE_STOPPED) {
			// 改变标志重新建立线程
			state = STATE_RUNNING;
			createThread();
			progressThread.start();
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getSecondaryProgress() {
		return secondaryProgress;
	}

	public void setSecondaryProgress(int secondaryProgress) {
		this.secondaryProgress = secondaryProgress;
	}

}
