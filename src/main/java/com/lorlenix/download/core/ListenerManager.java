/*
 * Carries download task events from engine threads to the main thread. onInfoChanged, onInfoAdded
 * and onResult each post a message whose what is the event kind and whose obj is the DownloadInfo.
 * handleMessage then runs on the main looper and turns it into calls on every TaskListListener, or
 * on the one TaskCallback kept for that download id. Both registries are concurrent collections,
 * so any thread may register while delivery runs.
 */
package com.lorlenix.download.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlenix.download.api.TaskCallback;
import com.lorlenix.download.api.TaskListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the task list listeners and the tasks' callbacks, and hands them the changes of the tasks
 * on the main thread.
 */
public class ListenerManager implements DownloadStatusListener, Handler.Callback {
	/** Message kinds besides those of onInfoChanged (1 updated, 2 status, 4 removed) */
	private static final int KIND_ADDED = 8;
	/**
	 * These are bit values apart from the kinds 1, 2 and 4 that onInfoChanged passes through,
	 * because both sets share msg.what.
	 */
	private static final int KIND_SUCCEEDED = 16;
	private static final int KIND_FAILED = 32;

	private List<TaskListListener> listeners = new CopyOnWriteArrayList<TaskListListener>();
	private Map<Integer, TaskCallback> callbacks = new ConcurrentHashMap<Integer, TaskCallback>();
	private Handler mainHandler = new Handler(Looper.getMainLooper(), this);

	public void addListener(TaskListListener listener) {
		// Duplicates are found by equals and skipped, so one listener gets each event once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(TaskListListener listener) {
		listeners.remove(listener);
	}

	void putCallback(int downloadId, TaskCallback callback) {
		if (callback != null) {
			// A null callback is ignored, and a second callback for the same id replaces the
			// first.
			callbacks.put(downloadId, callback);
		}
	}

	void removeCallback(int downloadId) {
		callbacks.remove(downloadId);
	}

	@Override
	public void onInfoChanged(DownloadInfo info, int kind) {
		mainHandler.obtainMessage(kind, info).sendToTarget();
	}

	void onInfoAdded(DownloadInfo info) {
		mainHandler.obtainMessage(KIND_ADDED, info).sendToTarget();
	}

	/** Calls the task's callback, if the task was added in this run */
	void onResult(DownloadInfo info, boolean success) {
		mainHandler.obtainMessage(success ? KIND_SUCCEEDED : KIND_FAILED, info).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		DownloadInfo info = (DownloadInfo) msg.obj;
		// Results go only to the task's callback and never to the list listeners; a task with no
		// callback drops its result.
		if (msg.what == KIND_SUCCEEDED || msg.what == KIND_FAILED) {
			TaskCallback callback = callbacks.get(info.getDownloadId());
			if (callback != null) {
				callback.onResult(msg.what == KIND_SUCCEEDED, info);
			}
			return true;
		}
		// Each message builds one single-element list. Kind 4 is reported as removed, KIND_ADDED
		// as added, and any other kind (1 or 2, for example) as an update.
		List<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
		tasks.add(info);
		for (TaskListListener listener : listeners) {
			if (msg.what == KIND_ADDED) {
				listener.onTasksAdded(tasks);
			} else if (msg.what == 4) {
				listener.onTasksRemoved(tasks);
			} else {
				listener.onTasksUpdated(tasks);
			}
		}
		return true;
	}

	@Override
	public void release() {
		// Pending messages are dropped first, so events already posted never reach listeners after
		// release.
		mainHandler.removeCallbacksAndMessages(null);
		listeners.clear();
		callbacks.clear();
	}
}
