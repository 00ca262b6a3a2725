package com.lorlenix.download.api;

import android.content.Context;

import com.lorlenix.download.core.DownloadController;
import com.lorlenix.download.core.DownloadInfo;
import com.lorlenix.download.core.task.PauseTaskRequest;
import com.lorlenix.download.core.task.DeleteTaskRequest;
import com.lorlenix.download.core.task.TaskIdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务管理器，单例，提供添加监听、启动、停止、删除任务等操作
 */
public final class DownloadManager {

	/** 等待 */
	public static final int STATUS_WAITING = 1 << 0;
	/** 下载中 */
	public static final int STATUS_DOWNLOADING = 1 << 1;
	/** 暂停 */
	public static final int STATUS_PAUSED = 1 << 2;
	/** 完成 */
	public static final int STATUS_COMPLETED = 1 << 3;
	/** 失败 */
	public static final int STATUS_FAILED = 1 << 4;
	/** 未开始或已取消 */
	public static final int STATUS_NONE = -1;
	
	/**
	 * Not a task status flag; it sits apart from the STATUS_ bit values and from the error codes.
	 */
	public static final int CODE_ADD_TASK = 101;
	
	
	/** -- 下载任务错误码 -- */
	
	/** 网络中断 */
	public static final int ERROR_NETWORK = 1000;
	/** 无足够的存储空间 */
	public static final int ERROR_NO_SPACE = 1001;
	/** 文件操作失败 */
	public static final int ERROR_FILE = 1002;
	/** 请求地址错误 */
	public static final int ERROR_URL = 1003;
	/** 请求超时 */
	public static final int ERROR_TIMEOUT = 1004;
	/** 下载被取消 */
	public static final int ERROR_CANCELLED = 1005;
	/** 未知错误 */
	public static final int ERROR_UNKNOWN = 1006;
	/** 读取流错误 */
	public static final int ERROR_IO = 1007;
	
	
	/** -- 查询可以对结果进行排序 -- */
	
	/** 按名字升序排序 */
	public static final int SORT_BY_NAME = 1;
	/** 按大小升序排序 */
	public static final int SORT_BY_SIZE = 2;
	/** 按更新时间倒叙排序 */
	public static final int SORT_BY_TIME = 3;

	/**
	 * Stays null until init runs and is set back to null by release, so every call that goes
	 * through it needs init first.
	 */
	private DownloadController manager;
	private static DownloadManager instance;

	private DownloadManager() {
	}

	/**
	 * Lazy creation with no locking; two threads calling this for the first time at once can each
	 * build an instance.
	 */
	public static DownloadManager getInstance() {
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/**
	 * Only the first context passed is kept; later calls do nothing until release clears the
	 * manager.
	 */
	public void init(Context ctx) {
		if (manager == null)
			manager = new DownloadController(ctx);
	}

	/**
	 * 添加任务列表监听器，可调用{@link #removeListener}方法移除
	 */
	public void addListener(TaskListListener listener) {
		manager.getListenerManager().addListener(listener);
	}
	
	/**
	 * 移除任务列表监听器
	 */
	public void removeListener(TaskListListener listener) {
		manager.getListenerManager().removeListener(listener);
	}

	public void addTask(DownloadTask task) {
		// Request codes run 501 add, 502 pause, 503 resume, 504 delete, 505 restart; the same
		// numbers must be used wherever these requests are handled.
		manager.sendRequest(501, task);
	}
	
	/**
	 * 删除任务，保留已下载的文件
	 * @param id 任务id
	 */
	public void deleteTask(int id) {
		manager.sendRequest(504, new DeleteTaskRequest(id));
	}
	
	/**
	 * 删除任务
	 * @param id 任务id
	 * @param deleteFile 是否同时删除已下载的文件
	 */
	public void deleteTask(int id, boolean deleteFile) {
		manager.sendRequest(504, new DeleteTaskRequest(id, deleteFile));
	}
	
	/**
	 * 暂停任务，不指定暂停原因（记为-1）
	 * @param id 任务id
	 */
	public void pauseTask(int id) {
		manager.sendRequest(502, new PauseTaskRequest(id));
	}

	/**
	 * 暂停任务，并指定暂停原因
	 * @param id 任务id
	 * @param reason 暂停原因，记在任务上
	 */
	public void pauseTask(int id, int reason) {
		manager.sendRequest(502, new PauseTaskRequest(id, reason));
	}
	
	/**
	 * 继续任务
	 * @param id 任务id
	 */
	public void resumeTask(int id) {
		manager.sendRequest(503, new TaskIdRequest(id));
	}
	
	/**
	 * 重新开始任务，从零下载
	 * @param id 任务id
	 */
	public void restartTask(int id) {
		manager.sendRequest(505, new TaskIdRequest(id));
	}

	/**
	 * 通过id查询下载任务
	 */
	public DownloadInfo getTask(int id) {
		return manager.getTaskStore().getById(id);
	}
	
	/**
	 * 通过名字查询下载任务
	 */
	public DownloadInfo getTaskByName(String name) {
		return manager.getTaskStore().findByName(name);
	}
	
	/**
	 * 查询全部下载任务
	 */
	public List<DownloadInfo> getTasks() {
		return manager.getTaskStore().getAllTasks();
	}

	/**
	 * 查询所有不是完成状态的下载任务
	 */
	public List<DownloadInfo> getDownloadingTasks() {
		// The only query that guards against a null task store, returning an empty list in its
		// place; the other queries would throw in that case.
		return manager.getTaskStore() != null ? manager.getTaskStore().getActiveTasks() : new ArrayList<DownloadInfo>();
	}
	
	/**
	 * 查询所有已下载完成的任务
	 */
	public List<DownloadInfo> getCompletedTasks() {
		return manager.getTaskStore().getCompletedTasks();
	}
	
	/**
	 * 更新任务
	 * @param task
	 * @param allowMobileNet 是否允许移动网络下载
	 */
	public void updateTask(DownloadInfo task, boolean allowMobileNet) {
		manager.getTaskStore().setAllowMobileNet(task, allowMobileNet);
	}

	/**
	 * Calling this twice, or before init, throws because manager is null; after it, init must run
	 * again before any other call.
	 */
	public void release() {
		manager.release();
		manager = null;
	}
}
