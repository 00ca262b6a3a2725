/*
 * Shared base for the splash screens. The constructor looks up the container, ad and skip layouts,
 * and the ViewPager inside the container. finish() hands the end of the splash to the callback.
 * Subclasses override show() and call it from their own constructors, once their fields are set.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnotec.browser.view.SplashCallback;
import com.zalnotec.browser.view.MainMenuView.TabMenuViewPagerAdapter;

import java.util.ArrayList;

public class SplashBaseView {

	protected View adLayout;       
	protected View skipLayout;     
	protected View container;       
	protected TabMenuViewPagerAdapter pagerAdapter;  // ViewPager 适配器
	protected ViewPager viewPager;  // ViewPager 引用
	protected Activity activity;    // 宿主 Activity
	public boolean active;          // 视图是否处于激活状态
	protected ArrayList<View> pageViews;  // ViewPager 页面视图列表
	private SplashCallback finishListener; // 结束回调接口。
	public Uri clickUri = null;     // 广告点击 URI。

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            启动页所在 Activity。
	 * @param listener
	 *            结束回调监听器。
	 */
	public SplashBaseView(Activity activity, SplashCallback listener) {
		this.activity = activity;
		this.finishListener = listener;
		// 查找各个关键子 View。
		container = this.activity.findViewById(2131624568);
		adLayout = this.activity.findViewById(2131624564);
		skipLayout = this.activity.findViewById(2131624565);
		// The ViewPager is searched within container, so the container must exist in the
		// activity's layout. Otherwise this line throws NullPointerException.
		viewPager = (ViewPager) container.findViewById(2131624569);

	}

	/**
	 * 显示视图。
	 */
	public void show() {

	}

	/**
	 * 通知回调 Splash 已结束。
	 */
	public void finish() {
		if (finishListener != null) {
			finishListener.onFinish();
		}
	}
}
