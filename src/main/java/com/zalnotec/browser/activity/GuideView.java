/*
 * Three-page first-run guide shown in a ViewPager with a dot indicator. show() builds the pages
 * and dots, then posts GuideStartTask, which runs 1.5 seconds later. That task attaches the
 * adapter, slows page scrolling, fades the container in and starts AutoAdvanceThread. The
 * listeners, threads and handler share this object's package-private fields, mainly currentPage,
 * autoAdvance, userSkipped and countdownActive. The guide ends through finish(), triggered by a
 * tap, a swipe past the last page, a skip click or the last-page countdown.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotec.browser.utils.FixedScroller;
import com.zalnotec.browser.view.SplashCallback;
import com.zalnotec.browser.view.MainMenuView.TabMenuViewPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GuideView extends SplashBaseView {
	private static final int PAGE_COUNT = 3;
	private static final int SECOND_PAGE_INDEX = 1;
	private static final int LAST_PAGE_INDEX = 2;
	private static final int SWIPE_THRESHOLD = 100;
	private static final int TOUCH_SLOP_PX = 5;
	private static final int AUTO_ADVANCE_DELAY_MS = 1500;
	private static final int INDICATOR_MARGIN_PX = 30;


	private FrameLayout indicatorLayout;
	int currentPage;
	int downX = 0;
	int downY = 0;
	boolean userSkipped;
	/**
	 * Cleared on the first touch-down, so the auto-advance loop returns at its next check.
	 */
	boolean autoAdvance = true;
	/**
	 * Guards the countdown thread, because a Thread can be started only once.
	 */
	private boolean pendingFirstStart = true;
	/**
	 * Read by the countdown on each tick. Selecting a page other than a first visit to the last
	 * one sets it false.
	 */
	boolean countdownActive = true;

	public GuideView(Activity activity, SplashCallback listener) {
		super(activity, listener);
		// show() runs here, after the field initializers, so the listeners and threads already
		// exist when it uses them.
		show();
		active = true;
	}

	@Override
	public void show() {
		setupPages();
		setupIndicator();
		Handler handler = new Handler();
		// Starting is delayed 1.5 seconds. Because the auto-advance thread is started inside,
		// show() can run only once per instance.
		handler.postDelayed(new GuideStartTask(this), AUTO_ADVANCE_DELAY_MS);
	}

	private void setupPages() {
		pageViews = new ArrayList<>();
		// All three pages inflate the same layout. Page 0 keeps the layout's defaults, while pages
		// 1 and 2 get their own image, title and description below.
		View page0 = activity.getLayoutInflater().inflate(
				2130968760, null);
		View page1 = activity.getLayoutInflater().inflate(
				2130968760, null);
		View page2 = activity.getLayoutInflater().inflate(
				2130968760, null);

		ImageView titleImage1 = (ImageView) page1
				.findViewById(2131624571);
		TextView titleText1 = (TextView) page1
				.findViewById(2131624572);
		TextView descriptionText1 = (TextView) page1
				.findViewById(2131624573);

		ImageView titleImage2 = (ImageView) page2
				.findViewById(2131624571);
		TextView titleText2 = (TextView) page2
				.findViewById(2131624572);
		TextView descriptionText2 = (TextView) page2
				.findViewById(2131624573);

		titleImage1.setImageResource(2130837736);
		titleImage2.setImageResource(2130837735);
		titleText1.setText(2131165372);
		titleText2.setText(2131165371);
		descriptionText1.setText(2131165368);
		descriptionText2.setText(2131165367);

		pageViews.add(page0);
		pageViews.add(page1);
		pageViews.add(page2);

		TextView mTextView0 = (TextView) page0
				.findViewById(2131624574);
		TextView mTextView1 = (TextView) page1
				.findViewById(2131624574);
		TextView mTextView2 = (TextView) page2
				.findViewById(2131624574);

		// The same skip listener is set on the view with this id on every page, so clicking it on
		// any page ends the guide.
		mTextView0.setOnClickListener(pageClickListener);
		mTextView1.setOnClickListener(pageClickListener);
		mTextView2.setOnClickListener(pageClickListener);
	}

	private void setupIndicator() {
		indicatorLayout = ((FrameLayout) container
				.findViewById(2131624570));
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView v;
		LinearLayout.LayoutParams param;
		// Builds three dots. The first starts highlighted, and the others get a 30 px left margin
		// to space them.
		for (int i = 0; i < 3; i++) {
			v = new ImageView(activity);
			v.setBackgroundResource(2130837737);
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				v.setBackgroundResource(2130837738);
			} else {
				param.leftMargin = INDICATOR_MARGIN_PX;
			}
			layout.addView(v, param);
		}
		indicatorLayout.removeAllViews();
		indicatorLayout.addView(layout);
	}

	final void startGuide() {
		// The adapter is attached only now, so the pager stays empty until the delayed start.
		pagerAdapter = new TabMenuViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		slowPagerScroll();
		Animation animation = AnimationUtils.loadAnimation(activity,
				2131034126);
		container.startAnimation(animation);
		container.setVisibility(View.VISIBLE);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setOnTouchListener(touchListener);
		autoAdvanceThread.start();
	}

	/**
	 * Replaces the ViewPager's private mScroller through reflection with a FixedScroller that
	 * lasts 200 ms. If this fails, the error is printed and the default scroller stays.
	 */
	private void slowPagerScroll() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedScroller scroller = new FixedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			scroller.setScrollDuration(200);
			field.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Highlights the dot at index param and resets the others. For example, param 1 gives normal,
	 * highlighted, normal. It expects the row built by setupIndicator as child 0.
	 */
	final void updateIndicator(int param) {
		ViewGroup indicators = (ViewGroup) indicatorLayout.getChildAt(0);
		for (int i = 0; i < PAGE_COUNT; i++) {
			if (i == param) {
				((ImageView) indicators.getChildAt(i))
						.setBackgroundResource(2130837738);
			} else {
				((ImageView) indicators.getChildAt(i))
						.setBackgroundResource(2130837737);
			}

		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(
			this);

	private android.view.View.OnClickListener pageClickListener = new GuideSkipClickListener(
			this);
	Thread skipCountdownThread = new SkipCountdownThread(this);


	/**
	 * Reaching page 2 for the first time starts the countdown. Any other selection sets
	 * countdownActive false, so a running countdown stops at its next tick. For example, 0→1→2
	 * starts it, 2→1 stops it, and a later 1→2 does not restart it.
	 */
	final void handlePageSelected(int position) {
		if (position == LAST_PAGE_INDEX && pendingFirstStart) {
			countdownActive = true;
			pendingFirstStart = false;
			skipCountdownThread.start();
		} else {
			countdownActive = false;
		}
	}

	private View.OnTouchListener touchListener = new GuideTouchListener(this);

	private Thread autoAdvanceThread = new AutoAdvanceThread(this);

	/**
	 * Created on the thread that builds the view, so auto-advance messages are handled on that
	 * thread.
	 */
	Handler pageHandler = new GuideHandler(this);
}
