package com.lorlenix.download.core.task;

/**
 * Request 502. Its callers send it to pause a task, with the reason kept on the task (20001: paused
 * by the user), although DownloadManager names the value a priority.
 */
public class StartTaskRequest extends TaskIdRequest {

	private final int reason;

	public StartTaskRequest(int id) {
		this(id, -1);
	}

	public StartTaskRequest(int id, int reason) {
		super(id);
		this.reason = reason;
	}

	public int getReason() {
		return reason;
	}
}
