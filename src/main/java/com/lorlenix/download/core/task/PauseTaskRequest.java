/*
 * Pairs a task id with the pause reason read back through getReason; both fields are final, so a
 * request never changes after it is built.
 */
package com.lorlenix.download.core.task;

/**
 * Request 502: pauses a task, with the reason kept on the task (20001: paused by the user; -1 when
 * none is given).
 */
public class PauseTaskRequest extends TaskIdRequest {

	private final int reason;

	public PauseTaskRequest(int id) {
		this(id, -1);
	}

	public PauseTaskRequest(int id, int reason) {
		super(id);
		this.reason = reason;
	}

	public int getReason() {
		return reason;
	}
}
