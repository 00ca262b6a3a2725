/*
 * Immutable holder of one task id, which subclasses extend with the fields their request needs.
 */
package com.lorlenix.download.core.task;

/**
 * A request of DownloadManager about one task, sent to the controller's request thread.
 */
public class TaskIdRequest {

	private final int id;

	public TaskIdRequest(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
