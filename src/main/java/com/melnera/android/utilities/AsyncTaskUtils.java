package com.melnera.android.utilities;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.RejectedExecutionException;

@SuppressWarnings("rawtypes")
public abstract class AsyncTaskUtils {
	/**
	 * Executes the task, on the thread pool executor where available.
	 * 
	 * @return false if the task was rejected
	 */
	public static boolean executeTask(AsyncTask task, Object... params) {
		try {
			if (Build.VERSION.SDK_INT < 11) {
				task.execute(params);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		}
	}
}
