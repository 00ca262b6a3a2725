/*
 * Slides the browser's title bar in and out as the page scrolls and adjusts the top margin of the
 * center content view to match. A lazily created singleton receives scroll positions through
 * onScrollChanged and calls hideHeader or showHeader, which animate titleView's translationY. The
 * animator listeners set animating, which a TitleWatcherThread started in the constructor polls
 * every 20 ms to run TitleScroller, whose margins reach contentView through MarginHandler. attach
 * must supply titleView and webView before any scroll, show or hide call, since those paths use
 * both.
 */
package com.zalnotec.browser.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.Logger;

public class TitleHelper {
    private static final String TAG = "LYWebViewTitleHelper";

    private static TitleHelper instance;
    private static final String TRANSLATION_Y = "translationY";// 平移距离设置

    /**
     * Factor for the DecelerateInterpolator on the show animation; higher values make the ease-out
     * stronger.
     */
    private static final float INTERPOLATOR_FACTOR = 2.5f;// 动画快慢

    /**
     * Pixel size of R.dimen.middle_item_host, used as the scroll threshold and as the part of the
     * title left showing while the progress bar is visible.
     */
    private final int titleHeight;

    private static final int NO_MARGIN = 0;

    /**
     * Center view from the control panel, captured once in the constructor; MarginHandler sets its
     * margins.
     */
    View contentView;

    private ProgressBar progressBar;

    private LYWebView webView;

    /** 头部title是否显示 */
    private boolean headerShown = true;
    /** 头部title是否经显示动画显示 */
    private boolean headerPinned = false;
    /** 头部title是否可移动 */
    boolean headerMovable = true;
    /**
     * The listener objects are reused across animations and write animating, headerMovable and the
     * scroller direction back into this helper.
     */
    private Animator.AnimatorListener showListener = new ShowHeaderAnimatorListener(this);
    private Animator.AnimatorListener hideListener = new HideHeaderAnimatorListener(this);


    /** 设置布局动画handler */
    Handler marginHandler = new MarginHandler(this);

    /**
     * Part of the title left showing after showProgressBar: titleHeight while the progress bar is
     * visible, 0 otherwise.
     */
    private int centerMargin;
    /** 滚动设置对象 */
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    /** 边距滚动处理 */
    TitleScroller scroller;
    /** 是否正在动画 */
    boolean animating = false;
    /** 显示头部的动画对象 */
    private Animator animator;
    /**
     * Started once in the constructor; it ends once running is false or it hits an exception,
     * after which animations no longer move the margin.
     */
    private TitleWatcherThread watchThread;
    /** title */
    View titleView;
    /** 是否可以移动移动标志 */
    public boolean moveTag = true;
    /** 线程是否运行标志 */
    boolean running = true;

    /**
     * @return the _instance
     */
    public static TitleHelper getInstance() {
        // Created on first call; BrowserController must already provide its context and control
        // panel.
        if (instance == null) {
            instance = new TitleHelper();
        }
        return instance;
    }

    private TitleHelper() {
        titleHeight = BrowserController.getInstance().getContext().getResources()
                .getDimensionPixelOffset(R.dimen.middle_item_host);
        centerMargin = titleHeight;
        contentView = BrowserController.getInstance().getControlPanel().getBrowserCenterView();
        // The thread reads scroller only once animating is true, and animating starts false, so
        // the assignment after start() is in place before any animation can run.
        watchThread = new TitleWatcherThread(this);
        watchThread.start();
        scroller = new TitleScroller(this);
    }

    /**
     * @param titleView the titleView to set
     */
    public void attach(View titleView, LYWebView webView) {
        this.titleView = titleView;
        this.webView = webView;
    }

    private ObjectAnimator createHideAnimator(float from) {
        // Runs from 0 (fully shown) to the given offset, without the show animation's
        // interpolator.
        ObjectAnimator titleHeader = ObjectAnimator.ofFloat(titleView, TitleHelper.TRANSLATION_Y, NO_MARGIN, from);
        titleHeader.setDuration(400L);
        return titleHeader;
    }

    /**
     * 滚动监听
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any exception from the show or hide path is discarded here and does not reach the
        // caller.
        try {
            int deltaY = t - oldt;
            // Only a jump larger than titleHeight in one callback counts: with titleHeight 48,
            // going from 420 to 500 (delta 80) hides, 500 to 420 shows, and a 30 px move is
            // ignored.
            if (Math.abs(deltaY) > titleHeight) {
                if (deltaY - 0 > 0) {
                    // 隐藏Header
                    hideHeader();
                } else if (deltaY - 0 < 0) {
                    // 显示Header
                    showHeader();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 配置动画参数
     *
     * @param obj
     */
    private void configureAnimator(Animator obj) {
        obj.setInterpolator(new DecelerateInterpolator(TitleHelper.INTERPOLATOR_FACTOR));
        obj.setDuration(400);

    }

    public void showHeader() {
        boolean showHeaderTag = canShowHeader();
        Logger.verbose(TAG, "showHeader showHeaderTag = " + showHeaderTag);
        if (showHeaderTag) {
            showHeaderIfNeeded();
        }
    }

    /**
     * 设置显示条件
     */
    public void showHeaderIfNeeded() {
        // A header that is already shown is not re-animated; forceShow below skips this check.
        if (!headerShown) {
            Logger.verbose(TAG, "setShowHeaderCondition== " + headerShown);
            cancelAnimation();
            startShowAnimation();
            headerShown = true;
            // headerPinned records that the header came back through this animation, which
            // hideIfScrolled requires before animating it away.
            headerPinned = true;
        }
    }

    public void forceShow() {
        cancelAnimation();
        startShowAnimation();
        headerShown = true;
        headerPinned = true;
        Logger.verbose(TAG, "forceShow ");
    }

    /**
     * 判断是否可以显示标题
     */
    private boolean canShowHeader() {
        // moveScollTag holds when moveTag is set, or otherwise only when some of the title is
        // still visible.
        boolean moveScollTag = moveTag ? true : webView.getVisibleTitleHeightCompat() <= 0 ? false
                : true;
        Logger.verbose(TAG, "showHeader isShow =" + this.headerShown
                + ";mGNWebView.isShowTitileBar() = " + webView.shouldUseHeader()
                + "; moveScollTag = " + moveScollTag);
        // True only when the header is hidden, the web view uses a header and moveScollTag holds;
        // moveTag false with 0 px visible gives false.
        return this.headerShown || !webView.shouldUseHeader() || !moveScollTag ? false : true;

    }

    private void startShowAnimation() {
        webView.getVisibleTitleHeight();
        // Starts from fully hidden, unless the title is already partly offset: with height 120 and
        // translation -40 the run is -40 to 0, so the bar does not jump.
        float f = -titleView.getHeight();
        if (titleView.getTranslationY() != 0)
            f = Math.max(f, titleView.getTranslationY());
        animator = ObjectAnimator.ofFloat(titleView, TitleHelper.TRANSLATION_Y, f, NO_MARGIN);
        configureAnimator(animator);
        animator.addListener(showListener);
        animator.start();
        // The scroll lock is set for the shown state and cleared again by each hide path.
        webView.isScrollLocked = true;
    }

    private void cancelAnimation() {
        // Only the show animation is kept in animator, so this never stops a running hide set.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void hideHeader() {
        Log.e(TAG, "hideHeader");
        cancelAnimation();
        // The scrollY passed on is visibleHeight minus height: with height 120, 0 px visible gives
        // -120 and 30 px gives -90.
        int visibleHeight = webView.getVisibleTitleHeight();
        this.hideIfScrolled(visibleHeight - titleView.getHeight(),
                visibleHeight);
    }

    /**
     * 隐藏标题判断
     *
     * @param scrollY
     */
    private void hideIfScrolled(int scrollY, int visibleHeight) {
        boolean bTag = webView.shouldUseHeader();
        // While the web view uses a header, anything but a fully scrolled-away title (scrollY
        // equal to -height) stops here.
        if (scrollY != -titleView.getHeight() && bTag) {
            Logger.verbose(TAG, "hideCondition1 scrollSpace = " + scrollY);
            return;
        } else {
            // An animated hide needs the header to have been shown by the show animation;
            // otherwise a still-shown header is snapped into place by showProgressBar without
            // animating.
            if (headerPinned && bTag && moveTag) {
                startHideAnimation();
                Logger.verbose(TAG, "hideCondition2");
            } else if (headerMovable && visibleHeight == 0 && moveTag && headerShown) {
                showProgressBar();
                Logger.verbose(TAG, "hideCondition3");
            }
        }
    }

    /**
     * Writes the shared layoutParams, then applies them to the center view fetched fresh from the
     * control panel rather than to the cached contentView.
     */
    private void setCenterMargin(int margins) {
        Logger.verbose(TAG, "setCenterMargin marginSpace = " + margins);
        layoutParams.setMargins(0, margins, 0, 0);
        BrowserController.getInstance().getControlPanel().getBrowserCenterView()
                .setLayoutParams(layoutParams);
    }

    public void pinHeader() {
        if (headerShown) {
            headerPinned = false;
            headerShown = false;
            startHideAnimation();
        }
    }

    private void startHideAnimation() {
        headerPinned = false;
        headerShown = false;
        // headerMovable stays false until HideHeaderAnimatorListener's end callback.
        headerMovable = false;
        webView.isScrollLocked = false;
        ObjectAnimator animator = createHideAnimator((float) (-titleView.getHeight()));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(hideListener);
        animatorSet.start();
    }

    /**
     * 显示滚动条
     */
    public void showProgressBar() {
        loadProgressBar();
        Logger.verbose(TAG, "showProgressBar");
        if (progressBar != null) {
            // With no progress bar found, centerMargin keeps its previous value.
            if (progressBar.getVisibility() == View.VISIBLE)
                centerMargin = titleHeight;
            else
                centerMargin = 0;
        }
        // With height 120, titleHeight 48 and a visible bar, the translation is -72, leaving 48 px
        // of the title in view; with the bar hidden it is -120.
        titleView.setTranslationY(-titleView.getHeight() + centerMargin);
        headerShown = false;
        webView.isScrollLocked = false;
        setCenterMargin(NO_MARGIN);
    }

    private void loadProgressBar() {
        progressBar = BrowserController.getInstance().getControlPanel().getAddressBarView().getProgressBar();
    }

    /**
     * @return the titleView
     */
    public View getTitleView() {
        return titleView;
    }

    /**
     * @param titleView the titleView to set
     */
    public void setTitleView(View titleView) {
        // Replaces only titleView; the webView set by attach stays.
        this.titleView = titleView;
    }

    public boolean isHeaderShown() {
        return this.headerShown;
    }

}
