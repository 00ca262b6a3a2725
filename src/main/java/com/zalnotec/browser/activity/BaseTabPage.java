/*
 * Abstract base for top-level pages. It keeps a title and a LayoutInflater built from the given
 * context, which subclasses use to inflate their views, and each subclass supplies its view plus
 * its refresh, teardown and rotation handling.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 顶级窗口的基类，所有窗口都要继承这个类
 **/
public abstract class BaseTabPage {
	protected String title;
	protected LayoutInflater inflater;

	public BaseTabPage(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** 设置标题 **/
	public void setTitle(String title) {
		this.title = title;
	}

	/** 获取标题 **/
	public String getTitle() {
		return title;
	}

	/** 前台刷新 **/
	public abstract void refresh();

	/** 释放资源 **/
	public abstract void onDestroy();

	/** 获取界面 **/
	public abstract View getView();

	/** 横竖屏切换时调用 **/
	public abstract void onConfigurationChanged(Configuration newConfig);
}
