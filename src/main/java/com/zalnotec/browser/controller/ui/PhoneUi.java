/*
 * Builds and drives the phone browser layout. It inflates the main layout into the activity's
 * content frame, finds the top-bar, center, keyboard-listening tab and bottom containers, then
 * adds the address bar and bottom toolbar views. Full-screen mode, title-bar visibility and
 * bottom-bar state are coordinated through BrowserController, BrowserPrefs and the
 * bottomBarExpanded flag. start() applies the saved full-screen preference; a configuration change
 * collapses the bottom bar in landscape, expands it in portrait, and re-applies the saved
 * title-bar state 200 ms later. A web page's custom view is shown in a cover-screen container on
 * the decor view, and the previous orientation is restored when it closes.
 */
package com.zalnotec.browser.controller.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.view.AddressBarView;
import com.zalnotec.browser.view.BottomBarView;
import com.zalnotec.browser.view.BrowserCenterView;
import com.zalnotec.browser.view.CrashRecoveryTabInfo;
import com.zalnotec.browser.view.CrashRecoveryView;
import com.zalnotec.browser.view.DropDownView;
import com.zalnotec.browser.view.FullScreenTouchView;
import com.zalnotec.browser.view.IndexCallback;
import com.zalnotec.browser.view.KeyboardListenFrameLayout;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.view.WebTab;

public class PhoneUi extends BaseUi {
    private static final String TAG = "PhoneUi";

    /**
     * Delay in milliseconds before onConfigurationChanged runs ToolbarRefreshRunnable to re-apply
     * the saved title-bar state.
     */
    private static final int DELAY_MS=200;

    private FrameLayout contentFrame;
    private View rootView;
    private DropDownView dropDown;
    private FrameLayout topBarContainer;
    private KeyboardListenFrameLayout keyboardLayout; // 接收键盘状态变化回调的输入法布局
    private FullScreenTouchView fullScreenTouch;
    private ProgressBar progressBar;
    /**
     * Package-private because CollapseRunnable and ExpandRunnable set its layout params.
     */
    FrameLayout bottomContainer;

    private FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Whether the bottom bar container is expanded. collapseBottomBar collapses it and
     * restoreBottomBar expands it.
     */
    private boolean bottomBarExpanded = false;// 底部工具栏容器显示状态

    private BrowserCenterView centerView;
    /**
     * One shared params object. setCenterViewMargin changes its margins in place and then
     * reassigns it to the center view, so the change is applied.
     */
    private FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Created on the constructing thread, which is where the delayed title-bar refresh runs.
     */
    private Handler handler = new Handler();

    private AddressBarView topBrowserView;
    private BottomBarView bottomBar;
    private CrashRecoveryView crashRecoveryView;
    private IndexCallback keyboardListener = new KeyboardStateListener(this);

    /**
     * A non-null value means a custom view is showing. showCustomView uses it to refuse a second
     * view, and setFullScreen uses it to decide which view gets its system UI reset.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Orientation requested before showCustomView changed it; hideCustomView restores it.
     */
    private int originalOrientation;
    protected FrameLayout fullScreenContainer;

    /**
     * Static and shared: showCustomView uses it both for the custom view inside the container and
     * for the container on the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    protected static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);


    /**
     * The layout is inflated and wired during construction, so every view field is set before any
     * callback can reach this object.
     */
    public PhoneUi(Activity browser) {
        super(browser);
        initViews();
    }

    /**
     * The steps run in this order for two reasons. bottomBar must exist before expandBottomBar,
     * because restoreBottomBar reads its view. keyboardLayout must be found before the listener is
     * attached. In landscape the bottom bar is left collapsed, since bottomBarExpanded starts
     * false.
     */
    private void initViews() {
        Logger.debug(TAG, "init ui");
        contentFrame = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // With a non-null root, inflate attaches the layout to contentFrame and returns
        // contentFrame itself. rootView is therefore the content frame, and applyBackground colors
        // that frame.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_browser_phone, contentFrame);// 初始化主UI
        dropDown = (DropDownView) rootView.findViewById(R.id.tabview);// 选择标签佼
        topBarContainer = (FrameLayout) contentFrame.findViewById(R.id.id_lay_top_bar_container);// 地址栏容器
        keyboardLayout = (KeyboardListenFrameLayout) contentFrame.findViewById(R.id.id_lay_keyboard);
        centerView = (BrowserCenterView) contentFrame.findViewById(R.id.id_lay_center_container);
        bottomContainer = (FrameLayout) contentFrame.findViewById(R.id.bottom_container);// 底部工具栏容器
        bottomBar = new BottomBarView(context);// 初始化底部工具栏

        crashRecoveryView = new CrashRecoveryView(rootView.findViewById(R.id.crash_recovery));// 崩溃异常控制器
        boolean isPort = OrientationUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
        if (isPort) {
            expandBottomBar();
        }
        addTopBrowserView();// 添加地址栏
        fullScreenTouch=(FullScreenTouchView)contentFrame.findViewById(R.id.id_fullscreen_touch_view);
        keyboardLayout.setOnKeyboardStateChangedListener(keyboardListener);// 键盘状态监听
    }

    /**
     * Pins the address bar to the top of its container at the title-bar height from resources,
     * with its menu hidden.
     */
    private void addTopBrowserView() {
        int height = BrowserController.getInstance().getContext().getResources().
                getDimensionPixelSize(R.dimen.composeview_titlebar_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        topBrowserView = new AddressBarView(context);
        Logger.verbose(TAG, "PhoneUI addWebViewHead 150mWebBrowserTopView = " + topBrowserView.hashCode());
        topBarContainer.addView(topBrowserView.getView(), params);
        topBrowserView.showMenu(View.GONE);
    }

    private FrameLayout.LayoutParams createTopBarParams() {
        int height = BrowserController.getInstance().getContext().getResources().
                getDimensionPixelSize(R.dimen.composeview_titlebar_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        return params;
    }

    /**
     * The full-screen touch button, which brings the bars back in full screen.
     */
    @Override
    public View getFullScreenTouchView() {
        return fullScreenTouch;
    }


    /**
     * Applies the saved fullscreen preference. In fullscreen the title-bar state picks between
     * showing the top bar with the bottom bar, or hiding the touch view's overlay and collapsing
     * the bottom bar. Outside fullscreen it leaves fullscreen through exitFullScreen.
     */
    private void initFullScreenMode() {
        Logger.verbose(TAG, "initFullScreenMode 1111");
        if (BrowserPrefs.isFullScreen()) {
            if (BrowserController.getInstance().isTitleBarVisible()) {
                setFullScreenTouchVisibility(View.GONE);
                BrowserPrefs.setTitleBarShown(true);
                showTopBar();
                expandBottomBar();
            } else {
                setFullScreenTouchVisibility(View.VISIBLE);
                BrowserPrefs.setTitleBarShown(false);
                hideTopBar();
                collapseBottomBar();
            }
            setFullScreen(true);
        } else {
            refreshLayout();
            expandBottomBar();
            exitFullScreen();
        }

    }


    @Override
    public void refreshBars() {
        // Differs from initFullScreenMode in two ways. The hidden branch also tells the controller
        // to hide the title bar and recomputes the center margin. Neither branch touches the
        // window's full-screen flag. Outside full screen it only refreshes the layout.
        if (BrowserPrefs.isFullScreen()) {
            if (BrowserController.getInstance().isTitleBarVisible()) {
                setFullScreenTouchVisibility(View.GONE);
                BrowserPrefs.setTitleBarShown(true);
                showTopBar();
                expandBottomBar();
            } else {
                setFullScreenTouchVisibility(View.VISIBLE);
                BrowserPrefs.setTitleBarShown(false);
                BrowserController.getInstance().hideTitleBar();
                setCenterViewMargin();
                hideTopBar();
                collapseBottomBar();
            }
        } else {
            refreshLayout();
        }

    }

    /**
     * setCenterViewMargin reads the title-bar visibility as it stands before showTitleBar runs, so
     * the margin reflects the earlier state.
     */
    public void refreshLayout() {
        onLayoutChanged();
        setCenterViewMargin();
        BrowserController.getInstance().showTitleBar();
    }

    /**
     * 设置walfView的margin
     */
    public void setCenterViewMargin() {
        Logger.verbose("LYWebViewTitleHelper", "setCenterViewMargin");
        int heightOffset = BrowserController.getInstance().getContext().getResources().
                getDimensionPixelOffset(R.dimen.composeview_titlebar_height);
        if (BrowserController.getInstance().isTitleBarVisible()) {
            centerParams.setMargins(0, 0, 0, 0);
            topBrowserView.getView().setTranslationY(0);
        } else {
            centerParams.setMargins(0, heightOffset, 0, 0);
        }
        centerView.setLayoutParams(centerParams);
    }


    @Override
    public void showTopBar() {
        Logger.verbose("LYWebViewTitleHelper", "showTopBar");
        refreshLayout();
    }

    @Override
    public void hideTopBar() {
    }

    @Override
    public void expandBottomBar() {
        // Expands only from the collapsed state and only in portrait, so in landscape this call
        // never shows the bar.
        if (!bottomBarExpanded && OrientationUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
            restoreBottomBar();
        }
    }



    @Override
    public void collapseBottomBar() {
        // Acts only when expanded, so repeated calls are harmless. The toolbar view is removed at
        // once, while the zero height is applied on a later loop turn through the posted runnable.
        if (bottomBarExpanded) {
            bottomBarExpanded = false;
            bottomContainer.removeAllViews();
            //底部容器收起
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            // Casting to RelativeLayout.LayoutParams requires the container's parent to be a
            // RelativeLayout; any other parent throws ClassCastException.
            lp.height = 0;
            bottomContainer.post(new CollapseRunnable(this,lp));
        }
    }



    private void restoreBottomBar() {
        if (!bottomBarExpanded) {
            View content = bottomBar.getView();
            // If the bottom bar has no view, the flag stays false and a later call tries again.
            if (content != null) {
                bottomBarExpanded = true;
                // getDimension returns a float, and the cast truncates it: 49.7 becomes 49 px.
                int bottomBarHeight = (int) (context.getResources().getDimension(R.dimen.bottombar_height));
                bottomContainer.removeAllViews();
                //底部容器展开
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                lp.height = bottomBarHeight;
                bottomContainer.post(new ExpandRunnable(this,lp));
                //底部bar布局
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomBarHeight);
                bottomContainer.addView(content, layout);
            }
        }
    }


    @Override
    public void setFullScreenTouchVisibility(int visibility) {
        fullScreenTouch.setViewVisibility(visibility);
    }

    @Override
    public void enterFullScreen() {
        // The window flag is set first; the branches then pick bar visibility from the
        // controller's title-bar state.
        setFullScreen(true);
        if (BrowserController.getInstance().isTitleBarVisible()) {
            setFullScreenTouchVisibility(View.GONE);
            BrowserPrefs.setTitleBarShown(true);
            BrowserController.getInstance().showTitleBar();
            showTopBar();
            expandBottomBar();
        } else {
            setFullScreenTouchVisibility(View.VISIBLE);
            BrowserPrefs.setTitleBarShown(false);
            BrowserController.getInstance().hideTitleBar();
            hideTopBar();
            collapseBottomBar();
        }

        // Only when the preference was off, this persists full screen and records the title bar as
        // hidden. In that case it overwrites the true written by the visible branch just above.
        if (!BrowserPrefs.isFullScreen() ) {
            BrowserPrefs.setFullScreen(true);
            BrowserPrefs.setTitleBarShown(false);
        }
    }

    @Override
    public void exitFullScreen() {
        // The bars are shown before the window flag is cleared, and the preference is written only
        // if it was set.
        setFullScreenTouchVisibility(View.GONE);
        BrowserPrefs.setTitleBarShown(true);
        showTopBar();
        expandBottomBar();
        setFullScreen(false);
        if (BrowserPrefs.isFullScreen()) {
            BrowserPrefs.setFullScreen(false);
        }
    }


    /**
     * 得到进度条，影响进度条或加载状态
     */
    private ProgressBar getProgressBar() {
        // The progress bar belongs to the current tab's address bar, not to topBrowserView. The
        // result is null when there is no tab or no address bar.
        Tab currTab = BrowserController.getInstance().getCurrentTab();
        if (currTab != null && currTab.getAddressBarView() != null) {
            return currTab.getAddressBarView().getProgressBar();
        }
        return null;
    }

    private Tab getCurrentTab() {
        Tab currTab = BrowserController.getInstance().getCurrentTab();
        return currTab;
    }

    /**
     * showPageProgress, hidePageProgress and setPageProgress only act on the current tab's page
     * progress bar. They do nothing when there is no tab or page view.
     */
    @Override
    public void showPageProgress() {
        // The field is overwritten on each call, so it only holds the last lookup.
        progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePageProgress() {
        progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPageProgress(int progress) {
        progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public ViewGroup getTabContainer() {
        return keyboardLayout;
    }

    @Override
    public void start() {
        // Refreshes the address bar's state before the saved full-screen mode is applied.
        if (topBrowserView != null) {
            topBrowserView.refreshState();
        }
        initFullScreenMode();
        super.start();
    }

    private AddressBarView getTopBrowserView() {
        return topBrowserView;
    }

    @Override
    public void onDestroy() {
        bottomBar.release();
        super.onDestroy();
    }


    @Override
    public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The callback is told the new view was hidden, and existing state is left untouched.
            callback.onCustomViewHidden();
            return;
        }
        // The old orientation is saved so hideCustomView can restore it when the custom view
        // closes.
        originalOrientation = activity.getRequestedOrientation();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // The container wraps the custom view, and both fill the decor view. The decor view is
        // cast to FrameLayout, so it must be one.
        fullScreenContainer = new TouchBlockerLayout(activity);
        fullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullScreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // customView is set before this call. The later setFullScreen(false) in hideCustomView
        // depends on that to pick which view resets its system UI.
        setFullScreen(true);
        customViewCallback = callback;
        activity.setRequestedOrientation(requestedOrientation);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Runs while customView is still non-null, so the custom view, not keyboardLayout, gets
        // SYSTEM_UI_FLAG_VISIBLE. Only after that are the container removed, the callback notified
        // and the saved orientation restored.
        setFullScreen(false);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullScreenContainer);
        fullScreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(originalOrientation);
        activity.invalidateOptionsMenu();
    }

    @Override
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public boolean isBottomBarExpanded() {
        return bottomBarExpanded;
    }

    @Override
    public void showCrashRecovery(CrashRecoveryTabInfo info) {
        crashRecoveryView.show(info);
    }

    @Override
    public void hideCrashRecovery() {
        crashRecoveryView.hide();
    }

    @Override
    public boolean isCrashRecoveryShowing() {
        // Both INVISIBLE and GONE count as not showing.
        return crashRecoveryView.getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setFullScreen(boolean enable) {
        Window window = activity.getWindow();
        // A read-modify-write of the window flags. Nothing takes effect until setAttributes hands
        // them back to the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (enable) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (customView != null) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                keyboardLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(attributes);
    }

    /**
     * 截取内容区域，去掉状态栏部分
     */
    public Bitmap captureScreen() {
        keyboardLayout.invalidate();
        int width = contentFrame.getWidth();
        int height = contentFrame.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        contentFrame.draw(canvas);
        Rect frame = new Rect();
        BrowserController.getInstance().getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap result = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
        // Detaches the canvas from the full-size bitmap; only the cropped copy is returned.
        canvas.setBitmap(null);
        return result;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onLayoutChanged();

        handleConfiguration(newConfig);

        Logger.verbose(TAG, "PreferanceUtil.isTitleBarShow()" + BrowserPrefs.isTitleBarShown()
                + "BrowserTopView getView = " + topBrowserView.getView().hashCode() + "BrowserTopView : " + topBrowserView.hashCode());
        // Landscape always collapses the bottom bar; portrait expands it if it is collapsed.
        boolean isLand = OrientationUtils.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            collapseBottomBar();
        } else {
            expandBottomBar();
        }


        if (bottomBar != null) {
            bottomBar.onConfigurationChanged(newConfig);
        }

        // Re-applies the saved title-bar state 200 ms after the configuration change, through
        // refreshTitleBar.
        handler.postDelayed(new ToolbarRefreshRunnable(this), DELAY_MS);
    }

    private void handleConfiguration(Configuration cfg) {
    }

    /**
     * Shows or hides the controller's title bar according to the saved preference. It is
     * package-private so ToolbarRefreshRunnable can call it.
     */
    final void refreshTitleBar() {
        if (BrowserController.getInstance() != null) {
            if (BrowserPrefs.isTitleBarShown()) {
                BrowserController.getInstance().showTitleBar();
            } else {
                BrowserController.getInstance().hideTitleBar();
            }
        }

    }

    public void onLayoutChanged() {
    }

    /**
     * Returns null when there is no controller, no current tab, or a tab that is not a WebTab.
     */
    final LYWebView getCurrentWebView() {
        if (BrowserController.getInstance() == null) return null;

        Tab tab = BrowserController.getInstance().getCurrentTab();
        return (tab != null && (tab instanceof WebTab ))
                ? (LYWebView) ((WebTab) tab).getWebView() : null;
    }

    private void scrollWebViewDelayed(LYWebView currentWebView) {
        if (currentWebView == null) {
            return;
        }
        final int bottom = currentWebView.getScrollY();
        handler.postDelayed(new WebViewScroller(this, currentWebView, bottom), 200);
    }

    @Override
    public void onPause() {
        if (dropDown != null) {
            dropDown.onDestroy();
        }
        topBrowserView.onPause();
        super.onPause();
    }

    @Override
    public void refreshTheme() {
        // Re-themes the address bar and bottom bar, then sets the day or night background on the
        // content frame.
        topBrowserView.refreshTheme();
        bottomBar.refreshTheme();
        applyBackground();
    }
    private void applyBackground() {
        int backroundColor = getColorRes(R.color.color_main_ui_background_normal);
        if(isNightMode()){
            backroundColor = getColorRes(R.color.color_main_ui_background_night);
        }
        rootView.setBackgroundColor(backroundColor);
    }

    private boolean isNightMode(){
        return NightModeManager.getInstance().isNightMode();
    }

    private int getColorRes(int id){
        return context.getResources().getColor(id);
    }

    @Override
    public AddressBarView getAddressBarView() {
        return topBrowserView;
    }

    @Override
    public void hideBottomContainer() {
        // Changes visibility only; bottomBarExpanded and the container height stay as they are.
        bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public void showBottomContainer() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public BrowserCenterView getBrowserCenterView() {
        return centerView;
    }

}
