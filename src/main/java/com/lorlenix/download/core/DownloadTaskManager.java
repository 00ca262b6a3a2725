/*
 * Keeps every known download in memory. The constructor loads all rows from DownloadDao, puts
 * completed ones in completedInfos and the rest in activeInfos, and indexes both in infosById. It
 * then sets entries left in the downloading state back to waiting. Most later changes mutate the
 * shared DownloadInfo, queue it for a delayed database write through the DAO and notify the
 * DownloadStatusListener. release flushes those writes.
 */
package com.lorlenix.download.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 内存池管理 其中包括等待，停止等 以及内存下载信息的管理
 * 
 */
@SuppressLint("UseSparseArrays")
public class DownloadTaskManager implements Releasable {
	
	/** 活动下载列表 */
	private List<DownloadInfo> activeInfos;
	/** 完成下载列表 */
	private List<DownloadInfo> completedInfos;
	
	private DownloadDao dao;
	private Context context;
	private Map<Integer, DownloadInfo> infosById;
	private DownloadStatusListener statusListener;

	public DownloadTaskManager(Context context, DownloadStatusListener statusListener) {
		this.context = context;
		this.statusListener = statusListener;
		activeInfos = new ArrayList<DownloadInfo>();
		completedInfos = new ArrayList<DownloadInfo>();
		infosById = new HashMap<Integer, DownloadInfo>();
		dao = new DownloadDao(context);
		// loadInfos must run first, because resumeRunning walks the activeInfos list that it
		// fills.
		loadInfos();
		resumeRunning();
	}

	/** 将数据库数据加载到内存池 */
	private void loadInfos() {
		List<DownloadInfo> list = dao.queryAll();
		if (list == null || list.size() == 0) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			DownloadInfo info = list.get(i);
			infosById.put(info.getDownloadId(), info);
			// 8: 已完成
			if (info.getStatus() == DownloadManager.STATUS_COMPLETED) {
				completedInfos.add(info);
			} else {
				activeInfos.add(info);
			}
		}
	}

	/** 将上次处于运行中(2)的下载重置为等待(1) */
	private void resumeRunning() {
		for (int i = 0; i < activeInfos.size(); i++) {
			DownloadInfo info = activeInfos.get(i);
			if (info.getStatus() == DownloadManager.STATUS_DOWNLOADING) {
				// updateStatus moves the entry to waiting with reason -1, persists the change and
				// reports it.
				updateStatus(info, DownloadManager.STATUS_WAITING, -1);
			}
		}
	}

	/** 执行所有下载 */
	public void queueAll(int code) {
		// Only waiting or downloading entries are touched, and each becomes waiting with the given
		// reason code; entries in other states are left alone.
		updateActiveStatus(DownloadManager.STATUS_WAITING,code);
	}

	/** 停止全部 */
	public void pauseAll() {
		updateActiveStatus(DownloadManager.STATUS_PAUSED,-1);
	}

	/**
	 * 更新活动状态
	 */
	private void updateActiveStatus(int status,int code) {
		for (int i = 0; i < activeInfos.size(); i++) {
			DownloadInfo info = activeInfos.get(i);
			if (isPendingOrRunning(info, status)) {
				// updateStatus skips entries already at this status and reason, so a repeated call
				// notifies nothing.
				updateStatus(info, status,code);
			}
		}
	}

	/**
	 * 是否是等待或者运行状态
	 */
	private boolean isPendingOrRunning(DownloadInfo info, int status) {
		int downloadStatus = info.getStatus();
		return downloadStatus == DownloadManager.STATUS_WAITING
				|| downloadStatus == DownloadManager.STATUS_DOWNLOADING;
	}

	/** 新建一个信息并入库，然后加入内存池 */
	public DownloadInfo createTask(DownloadTask task) {
		DownloadInfo info = new DownloadInfo(task);
		// Renaming happens before the insert, so the stored path and title already carry any
		// suffix.
		resolveFileName(info);
		// When the insert fails, nothing enters the pool and null is returned, so callers must
		// check for it.
		if (dao.insert2(info) == -1) { // 失败
			info = null;
		} else {
			infosById.put(info.getDownloadId(), info);
			activeInfos.add(info); // 加入等待下载或者正在下载列表
			statusListener.onInfoChanged(info, 2);
		}
		return info;
	}

	/**
	 * 路径已存在时，在文件名后追加序号
	 */
	private void resolveFileName(DownloadInfo info) {
		String suffix;
		String path = info.getLocalPath();
		String file = info.getTitle();
		suffix = "";
		int index = 1;
		// Each round rebuilds the candidate from the original path, so suffixes do not pile up. If
		// "/d/a.apk" and "/d/a(1).apk" are taken, the result is "/d/a(2).apk", and the title
		// "a.apk" becomes "a(2).apk".
		while (this.fileNameExists(path)) {
			suffix = "(" + index + ")";
			path = this.appendSuffix(info.getLocalPath(), suffix);
			++index;
		}
		info.localPath = path;
		info.title = this.appendSuffix(file, suffix);
	}

	/**
	 * 判断路径是否存在
	 */
	public boolean fileNameExists(String fileName) {
		// A path counts as taken if any pooled task, active or completed, uses it, compared
		// case-insensitively. The file system is checked only when no task matches.
		Iterator<DownloadInfo> iterator = this.getAllTasks().iterator();
		DownloadInfo info;
		do {
			if (!iterator.hasNext())
				return new File(fileName).exists();
			info = iterator.next();
		} while (!info.getLocalPath().equalsIgnoreCase(fileName));
		return true;
	}

	/**
	 * 通过后缀格式化文件名
	 */
	private String appendSuffix(String fileName, String suffix) {
		String baseName;
		// The suffix goes before the last dot of the file name; a name without a dot gets it at
		// the end, "file" becoming "file(1)".
		int dot = fileName.lastIndexOf(".");
		// The dot must lie after the last separator, so a dot in a directory name is ignored:
		// "/dir.v2/file" becomes "/dir.v2/file(1)".
		if (dot > fileName.lastIndexOf(File.separatorChar)) {
			baseName = fileName.substring(0, dot);
			fileName = fileName.substring(dot);
		} else {
			baseName = fileName;
			fileName = "";
		}
		return baseName + suffix + fileName;
	}

	/**
	 * 更新DownloadInfo的下载状态和失败代码
	 */
	public void updateStatus(DownloadInfo info, int newStatus, int newReason) {
		// A call that changes neither status nor reason does nothing, not even notify.
		if (info.getStatus() != newStatus || info.getReason() != newReason) {
			// The list move runs before status is overwritten, because moveBetweenLists reads the
			// old status to choose the direction.
			moveBetweenLists(info, newStatus);
			info.status = newStatus;
			info.reason = newReason;
			persist(info);
			statusListener.onInfoChanged(info, 2);
		}

	}

	/** 在 completedInfos 和 activeInfos 之间转化 */
	private void moveBetweenLists(DownloadInfo info, int newStatus) {

		// 判断当前的下载已经完成了
		if (info.getStatus() == DownloadManager.STATUS_COMPLETED) {
			// Leaving the completed state puts the entry back among the active ones and sets its
			// completion time to -1.
			completedInfos.remove(info);
			activeInfos.add(info);
			info.succeedTime = -1;
		} else if (newStatus == DownloadManager.STATUS_COMPLETED) {
			// Entering the completed state records the current time in milliseconds as the
			// completion time.
			activeInfos.remove(info);
			completedInfos.add(info);
			info.succeedTime = System.currentTimeMillis();// 当前时间（返回毫秒数）
		}
	}

	/**
	 * 通过下载 id 找到未完成的下载信息
	 */
	public DownloadInfo findActiveById(int id) {
		// Returns null both for unknown ids and for completed downloads.
		DownloadInfo info = infosById.get(id);
		if (info == null) {
			info = null;
		} else if (info.getStatus() == DownloadManager.STATUS_COMPLETED) {
			info = null;
		}
		return info;
	}

	/**
	 * 通过id找到下载信息
	 */
	public DownloadInfo getById(int id) {
		return infosById.get(id);
	}

	/**
	 * 通过下载的Url 找到下载信息
	 */
	public DownloadInfo findByUrl(String url) {
		DownloadInfo info;
		Iterator<DownloadInfo> i = this.getAllTasks().iterator();

		// Active entries are scanned before completed ones. The first whose trimmed URL equals the
		// trimmed argument is returned, or null when none matches.
		do {
			if (!i.hasNext()) {
				info = null;
				break;
			}
			info = i.next();
		} while (!url.trim().equals(info.getUrl().trim()));
		return info;
	}

	/**
	 * Finds a task by its name, the title
	 */
	public DownloadInfo findByName(String name) {
		for (DownloadInfo info : getAllTasks()) {
			// Exact, case-sensitive title match; the first hit in active-then-completed order
			// wins.
			if (info.getTitle().equals(name)) {
				return info;
			}
		}
		return null;
	}

	/** 获取等待列表 */
	public List<DownloadInfo> getQueuedTasks() {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		for (int i = 0; i < activeInfos.size(); i++) {
			if (activeInfos.get(i).getStatus() == DownloadManager.STATUS_WAITING) {
				infos.add(activeInfos.get(i));
			}
		}
		return infos;
	}

	/** 获取完成列表 */
	public List<DownloadInfo> getCompletedTasks() {
		// Each getter returns a fresh list, so callers can change it without touching the pool,
		// though the DownloadInfo objects themselves are shared.
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		infos.addAll(completedInfos);
		return infos;
	}

	/** 获取活动列表 */
	public List<DownloadInfo> getActiveTasks() {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		infos.addAll(activeInfos);
		return infos;
	}

	/** 获取全部列表 */
	public List<DownloadInfo> getAllTasks() {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		infos.addAll(activeInfos);
		infos.addAll(completedInfos);
		return infos;
	}

	/**
	 * 下载重开
	 */
	public void restart(DownloadInfo info) {
		// Only the byte count is reset; status, reason and total size stay as they are.
		info.bytesSoFar = 0;
		persist(info);
		statusListener.onInfoChanged(info, 1);
	}

	/**
	 * 更新下载信息
	 */
	public void update(DownloadInfo info) {
		persist(info);
		statusListener.onInfoChanged(info, 1);
	}

	/** 获取第一个等待中的下载信息 */
	public DownloadInfo getFirstQueued() {
		DownloadInfo info;
		// Follows activeInfos order, which is load order followed by creation order.
		for (int i = 0; i < activeInfos.size(); i++) {
			info = activeInfos.get(i);
			if (info.getStatus() == DownloadManager.STATUS_WAITING) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 手动设置是否支持移动网络下载（仅wifi下载和所有网络）
	 */
	public void setAllowMobileNet(DownloadInfo info, boolean allow) {
		info.allowMobileNet = allow;
		// Persisted like other changes, but the listener is not notified.
		persist(info);
	}

	/** 通知dao数据更新 */
	private void persist(DownloadInfo info) {
		// The write is deferred: DelayedUpdater batches it for up to a second, so the database
		// lags memory until the timer fires or release runs.
		dao.scheduleUpdate(info);
	}

	/**
	 * 删除下载信息
	 */
	public void delete(DownloadInfo info) {
		removeFromLists(info);
		// Memory is cleaned first. deleteFromDb then drops any queued update for this object
		// before scheduling the row delete, so no batched update still holds it.
		deleteFromDb(info);
		this.statusListener.onInfoChanged(info, 4);
	}

	/**
	 * 移除对应的内存
	 */
	private void removeFromLists(DownloadInfo info) {
		completedInfos.remove(info);
		activeInfos.remove(info);
		int downloadId = info.getDownloadId();
		infosById.remove(downloadId);
	}

	/**
	 * 移除对应的数据库
	 */
	private void deleteFromDb(DownloadInfo info) {
		dao.cancelUpdate(info);
		dao.scheduleDelete(info.getDownloadId());
	}

	@Override
	public void release() {
		// The DAO goes first, so queued writes reach the database before the listener is released.
		dao.release();
		this.statusListener.release();
	}
}
