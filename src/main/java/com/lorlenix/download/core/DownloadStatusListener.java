package com.lorlenix.download.core;

/**
 * Told by DownloadTaskManager of each change of a download info.
 */
public interface DownloadStatusListener extends Releasable {

	/**
	 * @param kind 1 data updated (progress, restart), 2 status changed or info created, 4 removed
	 */
	void onInfoChanged(DownloadInfo info, int kind);
}
