/*
 * Timer callback for DelayedTask: it clears the owner's pending flag, then calls flush.
 */
package com.lorlenix.download.core;

/**
 * 更新任务
 * 
 */
class FlushRunnable implements Runnable {
	final DelayedTask owner;

	FlushRunnable(DelayedTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pending = false;
		owner.flush();
	}
}
