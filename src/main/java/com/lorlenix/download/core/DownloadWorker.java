/*
 * Runs one thread per running task. run calls download, turns any exception into an error code
 * and, unless cancelled, posts MSG_FINISHED with that code. download resumes from the temp file's
 * length with a Range request, then copies the body, posting MSG_PROGRESS at most every 500 ms.
 * The controller reads bytesSoFar, totalSize and speed straight from the worker, which is why they
 * are volatile.
 */
package com.lorlenix.download.core;

import android.os.Handler;

import com.lorlenix.download.api.DownloadConfig;
import com.lorlenix.download.api.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Fetches one task over HTTP into its ".TEMP" file, going on from the bytes already in it, and
 * reports its progress and its end to the controller's request thread, which alone changes the
 * task.
 */
class DownloadWorker extends Thread {
	/** Least time between two progress reports */
	private static final int PROGRESS_INTERVAL_MS = 500;

	final DownloadInfo info;
	private Handler requestHandler;
	private volatile boolean cancelled;
	private HttpURLConnection connection;
	/** Progress, read by the request thread */
	volatile long bytesSoFar;
	volatile long totalSize = -1;
	/** Bytes a second over the last interval */
	volatile int speed;

	DownloadWorker(DownloadInfo info, Handler requestHandler) {
		super("download-" + info.getDownloadId());
		this.info = info;
		this.requestHandler = requestHandler;
		this.totalSize = info.getTotalSize();
	}

	/**
	 * Stops the fetch: once this returns the worker writes and reports nothing more, and it ends
	 * after its read under way returns. Disconnecting here would block until that read ends.
	 */
	synchronized void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		// 0 means success. A cancelled run posts nothing, so the controller learns of it only
		// through its own cancel.
		int error = 0;
		try {
			download();
		} catch (DownloadException e) {
			error = e.getCode();
		} catch (SocketTimeoutException e) {
			error = DownloadManager.ERROR_TIMEOUT;
		} catch (IOException e) {
			error = DownloadManager.ERROR_IO;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (!cancelled) {
			requestHandler.obtainMessage(DownloadController.MSG_FINISHED, error, 0, this).sendToTarget();
		}
	}

	private void download() throws IOException, DownloadException {
		File temp = new File(info.getTempPath());
		long offset = temp.length();
		try {
			connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
		} catch (MalformedURLException e) {
			throw new DownloadException(DownloadManager.ERROR_URL, e);
		} catch (ClassCastException e) {
			throw new DownloadException(DownloadManager.ERROR_URL, e);
		}
		connection.setConnectTimeout(DownloadConfig.getTimeout());
		connection.setReadTimeout(DownloadConfig.getTimeout());
		if (offset > 0) {
			// Example: with 1000 bytes already saved the header is "bytes=1000-".
			connection.setRequestProperty("Range", "bytes=" + offset + "-");
		}
		int code = connection.getResponseCode();
		// Any status other than 200 or 206, such as 404 or 416, ends as ERROR_URL.
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			throw new DownloadException(DownloadManager.ERROR_URL);
		}
		// A server that ignores the range sends the whole file again.
		if (code == HttpURLConnection.HTTP_OK) {
			offset = 0;
		}
		long length = connection.getContentLengthLong();
		// Example: offset 1000 and a 206 reply with 4000 bytes gives 5000. A missing length gives
		// -1, meaning the total is unknown.
		totalSize = length < 0 ? -1 : offset + length;
		File dir = temp.getAbsoluteFile().getParentFile();
		dir.mkdirs();
		// Only the bytes still to come are checked against the free space.
		if (length > 0 && dir.getUsableSpace() < length) {
			throw new DownloadException(DownloadManager.ERROR_NO_SPACE);
		}
		InputStream in = connection.getInputStream();
		OutputStream out;
		try {
			// Appends only when resuming. After a 200 the file is truncated and written from the
			// start.
			out = new FileOutputStream(temp, offset > 0);
		} catch (IOException e) {
			in.close();
			throw new DownloadException(DownloadManager.ERROR_FILE, e);
		}
		try {
			bytesSoFar = offset;
			long lastTime = 0;
			long lastBytes = offset;
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				// The flag is checked and the buffer written under the lock that cancel takes, so
				// no write follows a completed cancel.
				synchronized (this) {
					if (cancelled) {
						break;
					}
					out.write(buffer, 0, n);
				}
				bytesSoFar += n;
				long now = System.currentTimeMillis();
				if (now - lastTime >= PROGRESS_INTERVAL_MS) {
					// The first report only starts the clock. Example: 600,000 bytes in 500 ms
					// gives 1,200,000 bytes a second.
					if (lastTime > 0) {
						speed = (int) ((bytesSoFar - lastBytes) * 1000 / (now - lastTime));
					}
					lastTime = now;
					lastBytes = bytesSoFar;
					requestHandler.obtainMessage(DownloadController.MSG_PROGRESS, this).sendToTarget();
				}
			}
		} finally {
			out.close();
			in.close();
		}
		// A stream that ends early against a known total is a network error. A cancelled run, or
		// one with an unknown total, ends without one.
		if (!cancelled && totalSize > 0 && bytesSoFar < totalSize) {
			throw new DownloadException(DownloadManager.ERROR_NETWORK);
		}
	}
}
