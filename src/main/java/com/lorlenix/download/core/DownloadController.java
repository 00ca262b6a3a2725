/*
 * All task changes happen on the single request thread; sendRequest and onStateChanged only post
 * messages. Each handled message is followed by schedule, which starts workers for queued tasks.
 * Workers report progress and their end through the same handler, and the workers map, touched
 * only on that thread, decides which reports are still current. The constructor blocks until the
 * task store and state holder exist. release ends the thread, and requests sent after it are not
 * run.
 */
package com.lorlenix.download.core;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lorlenix.download.api.DownloadConfig;
import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.DownloadTask;
import com.lorlenix.download.core.task.PauseTaskRequest;
import com.lorlenix.download.core.task.DeleteTaskRequest;
import com.lorlenix.download.core.task.TaskIdRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The engine's controller: runs the requests of DownloadManager on its own thread, and owns the task
 * store, the system state holder and the workers that fetch the files. The callers give the
 * requests these meanings: 501 add a task, 502 pause it with a reason, 503 resume it, 504 remove it
 * (and its file), 505 restart it from zero.
 */
public class DownloadController implements DownloadErrorListener, Handler.Callback, Releasable {
	/** Reasons that the browser reads on a task: waiting for Wi-Fi, waiting for a network */
	private static final int REASON_WAITING_WIFI = 2;
	private static final int REASON_WAITING_NETWORK = 20002;

	/** Messages of the request thread besides the requests 501-505 */
	private static final int MSG_LOAD = 601;
	private static final int MSG_STATE_CHANGED = 602;
	static final int MSG_PROGRESS = 603;
	static final int MSG_FINISHED = 604;
	private static final int MSG_RELEASE = 605;

	private Context context;
	private HandlerThread requestThread;
	private Handler requestHandler;
	private ListenerManager listenerManager;
	private DownloadTaskManager taskStore;
	private SystemStateHolder stateHolder;
	/** Running workers by download id */
	private Map<Integer, DownloadWorker> workers = new HashMap<Integer, DownloadWorker>();
	/**
	 * Counted down once the load message has run, even if building the store throws.
	 */
	private CountDownLatch loaded = new CountDownLatch(1);

	public DownloadController(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		listenerManager = new ListenerManager();
		requestThread = new HandlerThread("download-request");
		requestThread.start();
		requestHandler = new Handler(requestThread.getLooper(), this);
		// The task store and its delayed writers are made on the request thread, which then makes
		// every change of the tasks; the caller waits until the saved tasks are loaded.
		requestHandler.sendEmptyMessage(MSG_LOAD);
		try {
			loaded.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public ListenerManager getListenerManager() {
		return listenerManager;
	}

	public DownloadTaskManager getTaskStore() {
		return taskStore;
	}

	/**
	 * Returns at once, and the request runs later on the request thread.
	 */
	public void sendRequest(int code, Object request) {
		requestHandler.obtainMessage(code, request).sendToTarget();
	}

	@Override
	public void onStateChanged(int code) {
		requestHandler.obtainMessage(MSG_STATE_CHANGED, code, 0).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOAD:
			try {
				taskStore = new DownloadTaskManager(context, listenerManager);
				stateHolder = new SystemStateHolder(context, this);
			} finally {
				loaded.countDown();
			}
			break;
		case MSG_RELEASE:
			// Workers are cancelled before the state holder and store are released. This case
			// returns before schedule, so no new worker starts.
			for (DownloadWorker worker : workers.values()) {
				worker.cancel();
			}
			workers.clear();
			stateHolder.release();
			taskStore.release();
			return true;
		case 501:
			addTask((DownloadTask) msg.obj);
			break;
		case 502:
			// The request object is cast to both TaskIdRequest and PauseTaskRequest, so it must be
			// an instance of each. Pause and resume look only among active tasks, while remove and
			// restart look among all tasks. An id that is not found gives null, and the request
			// does nothing.
			pauseTask(taskStore.findActiveById(((TaskIdRequest) msg.obj).getId()),
					((PauseTaskRequest) msg.obj).getReason());
			break;
		case 503:
			resumeTask(taskStore.findActiveById(((TaskIdRequest) msg.obj).getId()));
			break;
		case 504:
			removeTask(taskStore.getById(((TaskIdRequest) msg.obj).getId()),
					((DeleteTaskRequest) msg.obj).isDeleteFile());
			break;
		case 505:
			restartTask(taskStore.getById(((TaskIdRequest) msg.obj).getId()));
			break;
		case MSG_STATE_CHANGED:
			onSystemStateChanged(msg.arg1);
			break;
		case MSG_PROGRESS:
			// Reports from a worker that was stopped or replaced are ignored.
			if (isCurrent((DownloadWorker) msg.obj)) {
				applyProgress((DownloadWorker) msg.obj);
				taskStore.update(((DownloadWorker) msg.obj).info);
			}
			break;
		case MSG_FINISHED:
			if (isCurrent((DownloadWorker) msg.obj)) {
				finishTask((DownloadWorker) msg.obj, msg.arg1);
			}
			break;
		default:
			return false;
		}
		// Every handled message except release ends here, load included, so saved waiting tasks
		// start right after loading and any freed slot is filled at once.
		schedule();
		return true;
	}

	private void addTask(DownloadTask task) {
		DownloadInfo info = taskStore.createTask(task);
		// createTask may return null; then no callback is registered and listeners are not told.
		if (info != null) {
			listenerManager.putCallback(info.getDownloadId(), task.getCallback());
			listenerManager.onInfoAdded(info);
		}
	}

	private void pauseTask(DownloadInfo info, int reason) {
		if (info != null) {
			stopWorker(info);
			taskStore.updateStatus(info, DownloadManager.STATUS_PAUSED, reason);
		}
	}

	/** A paused, failed or waiting task waits again with no reason, to go on from its bytes */
	private void resumeTask(DownloadInfo info) {
		if (info != null && info.getStatus() != DownloadManager.STATUS_DOWNLOADING) {
			taskStore.updateStatus(info, DownloadManager.STATUS_WAITING, -1);
		}
	}

	private void removeTask(DownloadInfo info, boolean deleteFile) {
		if (info == null) {
			return;
		}
		// The worker is cancelled before the files are deleted, and once cancel returns it writes
		// nothing more.
		stopWorker(info);
		new File(info.getTempPath()).delete();
		if (deleteFile) {
			new File(info.getLocalPath()).delete();
		}
		taskStore.delete(info);
		listenerManager.removeCallback(info.getDownloadId());
		cancelNotification(info);
	}

	private void restartTask(DownloadInfo info) {
		if (info != null) {
			stopWorker(info);
			// With the temp file gone, the next worker finds length 0 and fetches from the first
			// byte with no Range header.
			new File(info.getTempPath()).delete();
			taskStore.restart(info);
			taskStore.updateStatus(info, DownloadManager.STATUS_WAITING, -1);
		}
	}

	/**
	 * SystemStateHolder sends CODE_MOBILE_DISALLOWED when on Wi-Fi and CODE_WIFI_REQUIRED when on
	 * mobile data.
	 */
	private void onSystemStateChanged(int code) {
		// Example: on mobile data, tasks paused for the network wait again, then waiting or
		// running tasks not allowed on mobile data go back to waiting with reason 2. On Wi-Fi the
		// default branch releases only network-paused tasks. Tasks with reason 2 are already
		// waiting, so schedule can start them.
		switch (code) {
		case DownloadException.CODE_NO_CONNECTION:
			holdTasks(DownloadManager.STATUS_PAUSED, REASON_WAITING_NETWORK, true);
			break;
		case DownloadException.CODE_MEDIA_EJECTED:
			holdTasks(DownloadManager.STATUS_PAUSED, DownloadException.CODE_MEDIA_EJECTED, true);
			break;
		case DownloadException.CODE_MEDIA_MOUNTED:
			releaseTasks(DownloadException.CODE_MEDIA_EJECTED);
			break;
		case DownloadException.CODE_WIFI_REQUIRED:
			releaseTasks(REASON_WAITING_NETWORK);
			// Releasing first means a task just released but not allowed on mobile data is held
			// again at once.
			holdTasks(DownloadManager.STATUS_WAITING, REASON_WAITING_WIFI, false);
			break;
		default:
			releaseTasks(REASON_WAITING_NETWORK);
			break;
		}
	}

	/** Stops the waiting and running tasks, all or those not allowed on mobile data */
	private void holdTasks(int status, int reason, boolean all) {
		for (DownloadInfo info : taskStore.getActiveTasks()) {
			// Paused, failed and completed tasks are left alone. With all false, tasks allowed on
			// mobile data are spared.
			if ((info.getStatus() == DownloadManager.STATUS_WAITING || info.getStatus() == DownloadManager.STATUS_DOWNLOADING) && (all || !info.isAllowMobileNet())) {
				// The worker leaves the map before the status changes, so isCurrent drops its
				// later reports.
				stopWorker(info);
				taskStore.updateStatus(info, status, reason);
			}
		}
	}

	/** The tasks paused for the given reason wait again */
	private void releaseTasks(int reason) {
		for (DownloadInfo info : taskStore.getActiveTasks()) {
			if (info.getStatus() == DownloadManager.STATUS_PAUSED && info.getReason() == reason) {
				taskStore.updateStatus(info, DownloadManager.STATUS_WAITING, -1);
			}
		}
	}

	/** Starts waiting tasks that may download now, while fewer than the most tasks run */
	private void schedule() {
		for (DownloadInfo info : taskStore.getQueuedTasks()) {
			// Example: with at most 3 tasks and 2 workers running, the first queued task the state
			// holder allows is started, then the loop returns. Refused tasks stay queued.
			if (workers.size() >= DownloadConfig.getMaxTasks()) {
				return;
			}
			if (stateHolder.canDownload(info.isAllowMobileNet())) {
				// The status is set and the worker put in the map before it starts, so its first
				// report already counts as current.
				taskStore.updateStatus(info, DownloadManager.STATUS_DOWNLOADING, -1);
				DownloadWorker worker = new DownloadWorker(info, requestHandler);
				workers.put(info.getDownloadId(), worker);
				worker.start();
			}
		}
	}

	private void stopWorker(DownloadInfo info) {
		DownloadWorker worker = workers.remove(info.getDownloadId());
		if (worker != null) {
			worker.cancel();
		}
	}

	/** A stopped worker's late reports are dropped */
	private boolean isCurrent(DownloadWorker worker) {
		// Compared by identity, not id, so a new worker for the same task makes an old worker's
		// reports stale.
		return workers.get(worker.info.getDownloadId()) == worker;
	}

	private void applyProgress(DownloadWorker worker) {
		DownloadInfo info = worker.info;
		info.bytesSoFar = (int) worker.bytesSoFar;
		info.totalSize = (int) worker.totalSize;
		info.flags = worker.speed;
		if (DownloadConfig.notificationFactory != null) {
			// Example: 250 of 1000 bytes gives 25, and an unknown or zero total gives 0. The 100L
			// keeps the product in long.
			int progress = info.totalSize > 0 ? (int) (100L * info.getBytesSoFar() / info.totalSize) : 0;
			getNotificationManager().notify(info.getDownloadId(),
					DownloadConfig.notificationFactory.createNotification(info, progress));
		}
	}

	/** Renames the finished file into place, or records why the task stopped */
	private void finishTask(DownloadWorker worker, int error) {
		DownloadInfo info = worker.info;
		// Freeing the slot here lets the schedule call that follows start another task.
		workers.remove(info.getDownloadId());
		applyProgress(worker);
		File temp = new File(info.getTempPath());
		// A file that fails verification is deleted, so a later resume starts from zero.
		if (error == 0 && DownloadConfig.fileVerifier != null
				&& !DownloadConfig.fileVerifier.verify(info, temp)) {
			temp.delete();
			error = DownloadManager.ERROR_FILE;
		}
		if (error == 0 && !temp.renameTo(new File(info.getLocalPath()))) {
			error = DownloadManager.ERROR_FILE;
		}
		// A failure while the network or storage is gone pauses the task with the reason
		// releaseTasks later matches, and returns before onResult, so listeners hear of no
		// failure. Example: a read error after Wi-Fi drops gives paused with reason 20002, and the
		// next state change other than no connection sets the task waiting again. Only other
		// errors mark the task failed.
		if (error == 0) {
			info.flags = 0;
			taskStore.updateStatus(info, DownloadManager.STATUS_COMPLETED, -1);
		} else if (!stateHolder.isNetworkUsable(true)) {
			// The connection broke before its broadcast came: the task waits for the network.
			taskStore.updateStatus(info, DownloadManager.STATUS_PAUSED, REASON_WAITING_NETWORK);
			return;
		} else if (!stateHolder.isStorageReady()) {
			taskStore.updateStatus(info, DownloadManager.STATUS_PAUSED, DownloadException.CODE_MEDIA_EJECTED);
			return;
		} else {
			taskStore.updateStatus(info, DownloadManager.STATUS_FAILED, error);
		}
		listenerManager.onResult(info, error == 0);
	}

	private void cancelNotification(DownloadInfo info) {
		if (DownloadConfig.notificationFactory != null) {
			getNotificationManager().cancel(info.getDownloadId());
		}
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Stops the workers, saves what is pending and ends the request thread */
	@Override
	public void release() {
		// quitSafely lets the release message already queued run before the looper ends. Reports
		// sent after that are not delivered, and join waits for the thread to finish.
		requestHandler.sendEmptyMessage(MSG_RELEASE);
		requestThread.quitSafely();
		try {
			requestThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
