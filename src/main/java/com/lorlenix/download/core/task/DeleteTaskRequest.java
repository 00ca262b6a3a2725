/*
 * Pairs a task id with whether its downloaded file goes too; the one-argument constructor keeps
 * the file.
 */
package com.lorlenix.download.core.task;

/**
 * Request 504: removes a task, and its downloaded file too when deleteFile is set.
 */
public class DeleteTaskRequest extends TaskIdRequest {

	private final boolean deleteFile;

	public DeleteTaskRequest(int id) {
		this(id, false);
	}

	public DeleteTaskRequest(int id, boolean deleteFile) {
		super(id);
		this.deleteFile = deleteFile;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}
}
