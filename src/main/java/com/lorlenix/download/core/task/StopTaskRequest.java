package com.lorlenix.download.core.task;

/**
 * Request 504: removes a task. Its callers pass whether the downloaded file goes too, although
 * DownloadManager names the flag resetProgress.
 */
public class StopTaskRequest extends TaskIdRequest {

	private final boolean deleteFile;

	public StopTaskRequest(int id) {
		this(id, false);
	}

	public StopTaskRequest(int id, boolean deleteFile) {
		super(id);
		this.deleteFile = deleteFile;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}
}
