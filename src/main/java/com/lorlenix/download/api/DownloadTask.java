/*
 * Describes one download request as a mutable bean passed to the manager: a name, URL, save path,
 * a checked flag, an optional result callback and string extras held in a JSONObject. The
 * JSONObject is created only when the first extra is added.
 */
package com.lorlenix.download.api;

import com.lorlenix.download.core.base.DownloadItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务
 */
public final class DownloadTask implements DownloadItem {
	
	private String name;
	private String url;
	private boolean checked;
	private String savePath;
	private JSONObject extras;
	private TaskCallback callback;
	
	/**
	 * 创建一个下载任务
	 * @param name 任务名字，此名字可用于查询下载任务
	 * @param url 下载url
	 * @param savePath 本地保存路径
	 */
	public DownloadTask(String name, String url, String savePath) {
		this.url = url;
		this.name = name;
		this.savePath = savePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public JSONObject getExtras() {
		return extras;
	}
	
	/**
	 * 添加自定义属性，仅允许添加String类型
	 */
	public void putExtra(String key, String value) {
		// Until the first putExtra call, extras stays null, so getExtras returns null for a task
		// with no extras.
		if (extras == null) {
			extras = new JSONObject();
		}
		// A failed put is only printed. The extra is dropped, and the method returns normally
		// without telling the caller.
		try {
			extras.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public TaskCallback getCallback() {
		return callback;
	}
	
	/**
	 * 设置任务回调
	 */
	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}
}
