/*
 * Base for delayed, coalesced work: subclasses implement flush, and scheduleFlush posts it to a
 * Handler, with pending tracking whether a post is outstanding.
 */
package com.lorlenix.download.core;

import android.os.Handler;

/**
 * 延时任务
 * 
 */
public abstract class DelayedTask {
	/** 是否是延时状态 */
	boolean pending;
	private Runnable flushTask = new FlushRunnable(this);
	/**
	 * No Looper argument is given, so the Handler binds to the constructing thread's Looper and
	 * flush runs on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * 根据数据库的操作调用刷新方法，方法实现不同
	 */
	protected abstract void flush();

	/**
	 * 计划刷新（删除或者更新）
	 */
	public void scheduleFlush(int delayMs) {
		// Cancelling first means each call replaces any earlier post, restarting the delay.
		cancel();
		pending = true;
		handler.postDelayed(flushTask, delayMs);
	}

	/**
	 * 停止刷新
	 */
	public final void cancel() {
		pending = false;
		handler.removeCallbacks(flushTask);
	}

	public final void flushIfPending() {
		if (isPending()) {
			cancel();
			flush();
		}
	}

	public boolean isPending() {
		return pending;
	}
}
