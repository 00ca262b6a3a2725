package com.lorlenix.download.core;

/**
 * Told by SystemStateHolder of network and storage changes.
 */
public interface DownloadErrorListener {

	/**
	 * @param code one of the DownloadException CODE_ values from 1001 to 1005
	 */
	void onStateChanged(int code);
}
