/*
 * Abstract base for the bookmark and history pages. It keeps a title, an inflater from the context
 * and a Handler for refresh callbacks, and declares the edit-mode, selection and refresh hooks
 * that the hosting activity drives. confirmClearHistory and onItemSelected do nothing here, so a
 * subclass overrides only the ones it needs.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 收藏夹和历史窗口的基类
 **/
abstract public class BookMarkPage {
	protected String title;
	protected Handler handler;
	protected LayoutInflater inflater;

	public BookMarkPage(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void confirmClearHistory() {

	}

	/** 设置标题 **/
	public void setTitle(String title) {
		this.title = title;
	}

	/** 获取标题 **/
	public String getTitle() {
		return title;
	}

	/** 设置刷新事件的回调handler **/
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 获取显示的界面 **/
	abstract public View getView();

	/** 横竖屏切换时调用 **/
	abstract public void onConfigurationChanged(Configuration newConfig);

	/** 设置编辑模式 **/
	abstract public void setEditMode(boolean isOpen);

	/** 创建一个ActionCallback **/
	abstract public ActionModeCallback createActionMode();

	/** 全选或者全不选 **/
	abstract public void setSelectAll(boolean isSelectAll);

	/** 设置编辑按钮是否可用 **/
	abstract public void setEditEnabled(boolean isEnabled);

	/** 是否有项目 **/
	abstract public boolean hasItems();

	/** 前台刷新 **/
	abstract public void onRefresh();

	/**
	 * Empty default; a subclass overrides it to act on one chosen entry.
	 */
	public void onItemSelected(CacheEntry item) {

	}

	/**
	 * Drops the current selection; each concrete page decides how.
	 */
	abstract public void clearSelection();

	/** 是否处于编辑模式 */
	abstract public boolean isEditMode();

	/** 获取选中的item个数 **/
	abstract public int getSelectedCount();

	/** 获取选中的items **/
	abstract public List<CacheEntry> getSelectedItems();

	/** 通知主界面数据变动 **/
	abstract public void onDataChanged();

}
