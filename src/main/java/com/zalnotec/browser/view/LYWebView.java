/*
 * Backs one browser tab with a WebView that wires in its own page client, chrome client, download
 * handler and long-click handler, and registers a controller listener that destroy later
 * unregisters. Both constructors set the same field defaults and then run initialize, which builds
 * the clients around a PageState; getUrl, getFavicon and the security accessors read from that
 * state rather than from the platform. Each touch event reaches a popup menu controller and a
 * gesture detector before the platform handles it, and every gesture callback here returns false
 * or does nothing. Scroll changes feed a title helper, once one is set, so a title bar can follow
 * the page. A reported load error sets an atomic flag and calls the error listener, and reload
 * clears the flag.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.controller.ControllerListener;
import com.zalnotec.browser.controller.ListenerRegistry;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.netinterface.jshandler.HtmlStatisticJsInterface;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.utils.ProgressBarHelper;
import com.zalnotec.browser.widget.BrowserWebChromeClient;
import com.zalnotec.browser.widget.BrowserWebViewClient;
import com.zalnotec.browser.widget.OnPopupItemClickListener;
import com.zalnotec.browser.widget.PopupMenuController;

import java.util.concurrent.atomic.AtomicBoolean;

public class LYWebView extends WebView implements GestureDetector.OnGestureListener,
		ThemeAware {
	private static final String TAG = "LYWebView";
	private static final String VIDEO_TYPE = "video";
	
	private View titleView;
	
	/**
	 * Written by computeTitleOffset on each call: titleOffsetPadding while titleOffsetApplied is
	 * true, otherwise 0.
	 */
	private int titleOffset;
	private ETabType tabType;
	Context context;
	Tab tab;
	/**
	 * Stays null until setGNWebViewTitleHelper is called, and onScrollChanged skips it while it is
	 * null.
	 */
	private TitleHelper titleScrollHelper;
	private GestureDetector gestureDetector;
	/**
	 * Holds the URL, favicon, security state and SSL error read by the getters below;
	 * setCurrentState can swap in another instance.
	 */
	PageState pageState;
	private BrowserWebViewClient webViewClient;
	private BrowserWebChromeClient chromeClient;
	
	private ProgressBarHelper touchTracker;
	private BookMarkEntry history;
	
	public static final int MIN_MOVE_DISTANCE = 10;
	public static final int MAX_SCROLL_DISTANCE = 400;

	private WebViewBinder webViewBinder;
	
	PopupMenuController popupMenuHelper;
	
	Activity activity;
	TabController tabHost;
	
	private String lastUrl;
	private ErrorActionListener loadErrorListener;
	/**
	 * Set to true by notifyLoadError, but only when an error listener is registered; reload sets
	 * it back to false.
	 */
	private AtomicBoolean loadFailed;
	
	private boolean canScroll;
	private boolean scrollStopped;
	
	public static final int MODE_NORMAL = 0;
	private boolean isTitleFixed;
	
	private LinearLayout titleContainer;
	private float startY;
	private float moveY;
	private boolean titleOffsetApplied;
	/**
	 * Left at 0 by the attribute constructor and set to the header height by the tab constructor,
	 * so getVisibleTitleHeight returns 0 for inflated views.
	 */
	private int titleBarHeight;
	private int titleOffsetPadding;
	private int scrollOffset;
	private int scrollDirectionThreshold;
	private int lastScrollY;
	private boolean addTouchOffset;
	
	private ControllerListener controllerListener;
	private DownloadListener downloadListener;
	private OnLongClickListener longClickListener;
	
	OnPopupItemClickListener popupListener;
	
	public boolean isScrollLocked;
	
	/**
	 * Static entry point so code outside this class can run the private checkEnvironment on a
	 * given view.
	 */
	static boolean access$4700(LYWebView view, Context context) {
		return view.checkEnvironment(context);
	}
	
	/**
	 * Used when the view is inflated from a layout: tabHost, tabType, activity, tab and titleView
	 * stay null, so initialize hands null host and type to the clients, and getTitleHeight returns
	 * 0.
	 */
	public LYWebView(Context context2, AttributeSet attrs){
		super(context2,attrs);
		this.controllerListener = new WebViewActionListener(this);
		this.loadFailed = new AtomicBoolean();
		this.canScroll = false;
		this.isScrollLocked = false;
		this.scrollStopped = true;
		this.titleOffsetApplied = true;
		this.startY = 0.0f;
		this.moveY = 0.0f;
		this.titleBarHeight = 0;
		this.titleOffsetPadding = 0;
		this.scrollOffset = 0;
		this.scrollDirectionThreshold = 3;
		this.lastScrollY = 0;
		this.downloadListener = new DownloadHandler(this);
		this.longClickListener = new WebViewLongClickListener(this);
		this.popupListener = new WebViewMessageListener(this);
		context = context2;
		initialize();
	}
    /**
     * Tab is assigned only after initialize, so anything initialize reaches still sees a null tab.
     * Both header fields read the same dimension resource.
     */
    public LYWebView(Tab tab, TabController tabHost, ETabType tabType) {
        super(tabHost.getContext());
        this.controllerListener = new WebViewActionListener(this);
        this.loadFailed = new AtomicBoolean();
        this.canScroll = false;
        this.isScrollLocked = false;
        this.scrollStopped = true;
        this.titleOffsetApplied = true;
        this.startY = 0.0f;
        this.moveY = 0.0f;
        this.titleBarHeight = 0;
        this.titleOffsetPadding = 0;
        this.scrollOffset = 0;
        this.scrollDirectionThreshold = 3;
        this.lastScrollY = 0;
        this.downloadListener = new DownloadHandler(this);
        this.longClickListener = new WebViewLongClickListener(this);
        this.popupListener = new WebViewMessageListener(this);
        this.context = tabHost.getContext();
        this.titleView = LayoutInflater.from(this.context).inflate(R.layout.web_view_title, null);
        this.activity = tabHost.getActivity();
        Resources resources = this.activity.getResources();
        this.titleBarHeight = resources.getDimensionPixelOffset(R.dimen.tab_header_height);
        this.titleOffsetPadding = resources.getDimensionPixelOffset(R.dimen.tab_header_height);
        this.tabHost = tabHost;
        this.tabType = tabType;
        initialize();
        this.tab = tab;
    }
    /**
     * Order matters: both clients must exist before attachTouchTracker calls into them, and they
     * must be built before setWebViewClient and setWebChromeClient install them. The listener
     * registered here is removed again in destroy.
     */
    private void initialize() {
		gestureDetector = new GestureDetector(context,this);
        initIconDatabase();
        // Starts with an empty state; the clients receive this same instance, so whatever they
        // record is what getUrl and getFavicon return.
        pageState = new PageState(context, null, null, null);
        webViewClient = new BrowserWebViewClient(
        		context, this, tabHost, pageState, tabType);
        chromeClient = new BrowserWebChromeClient(
        		context, this, tabHost, pageState);
        
        touchTracker = new ProgressBarHelper();
        attachTouchTracker();
        
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
        setDownloadListener(downloadListener);
        setOnLongClickListener(longClickListener);
        popupMenuHelper = new PopupMenuController(this);
        webViewBinder = new WebViewBinder(context);
        webViewBinder.bind(LYWebView.this);
        ListenerRegistry.getInstance().register(controllerListener);
        // Only night mode needs the theme applied at creation; day mode keeps the default
        // background until refreshTheme is called.
        if (isNightMode()) {
            refreshTheme();
        }
	}
    
    /**
     * One ProgressBarHelper is shared by both clients, so page-load and chrome progress events
     * drive the same tracker.
     */
    private void attachTouchTracker() {
        webViewClient.setProgressBarHelper(touchTracker);
        chromeClient.setProgressBarHelper(touchTracker);
    }
    
    protected void setGNWebViewTitleHelper(TitleHelper titleScrollHelper) {
        this.titleScrollHelper = titleScrollHelper;
    }
    
    protected boolean shouldUseHeader() {
        return BrowserPrefs.isTitleBarShown();
    }
    
    /**
     * Shows how much of the title bar the scroll has not yet covered: with titleBarHeight 120 and
     * scrollY 50 it gives 70, and with scrollY 150 it gives 0.
     */
    @Override
    public int getVisibleTitleHeight() {
        if (titleBarHeight - getScrollY() > 0) {
            return titleBarHeight - getScrollY();
        }
        return 0;
    }
    public void setWebChromeClient(BrowserWebChromeClient chromeClient) {
        super.setWebChromeClient(chromeClient);
    }
    /**
     * Also keeps the client in the field, so getWebViewClient returns the installed browser
     * client.
     */
    public void setWebViewClient(BrowserWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
    }
    
    /**
     * A page already opened takes the new mode through the night script; a page still to come
     * gets it when it has loaded.
     */
    @Override
    public void refreshTheme() {
        // Reads the day background colour first; night mode replaces it with a second colour
        // resource.
        int v2 = this.getColorById(0x7F0D019E);
        this.setBackgroundColor(this.isNightMode() ? this.getColorById(0x7F0D0059) : v2);
        // getUrl comes from pageState, so an empty value means no page has loaded yet and the
        // night-mode script is skipped.
        if (!TextUtils.isEmpty(getUrl())) {
            if (isNightMode()) {
                HtmlStatisticJsInterface.applyNightMode(this);
            } else {
                HtmlStatisticJsInterface.removeNightMode(this);
            }
        }
    }
    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The title bar of the tab shown follows the page's scrolling.
        if (titleScrollHelper != null) {
            titleScrollHelper.onScrollChanged(l, t, oldl, oldt);
        }
    }
    /**
     * Uses the theme-less Resources.getColor(int) lookup.
     */
    private int getColorById(int colorId) {
        return this.context.getResources().getColor(colorId);
    }
    /**
     * 初始化ICON数据库
     */
    private void initIconDatabase() {
        // Opens the favicon store in the app-private "icons" directory; mode 0 is
        // Context.MODE_PRIVATE.
        WebIconDatabase.getInstance().open(context.getDir("icons", 0).getPath());
    }

    /**
     * Notifies the page of a network change only when the helper reports network type 2 and the
     * host tab is secure; tab must be non-null here.
     */
    final void applyProxySettings() {
        if(NetworkHelper.getInstance().getNetworkType(BrowserController.getInstance().getContext()) == 2 && this.tab.isSecure()) {
            HtmlStatisticJsInterface.notifyNetChanged(((WebView)this));
        }
    }

    /**
     * Pauses the shared TabManager only for a secure tab; tab must already be set.
     */
    public void pauseEngine() {
        if(this.tab.isSecure()) {
            TabManager.getInstance().pause();
        }
    }

    /**
     * Resumes the shared TabManager only for a secure tab, mirroring pauseEngine.
     */
    public void resumeEngine() {
        if(this.tab.isSecure()) {
            TabManager.getInstance().resume();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Exceptions from the platform load are printed and swallowed, so the caller never sees a
        // failure, and the URL is logged only when the load call returns normally.
        try {
            super.loadUrl(url);
            Logger.debug(TAG, "loadurl" + " = " + url);
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Negative scroll, as in overscroll, counts as 0. With a title 100 high, scrollY -20 gives
     * 100, scrollY 30 gives 70, and scrollY 130 gives 0.
     */
    protected int getVisibleTitleHeightCompat() {
        return Math.max(this.getTitleHeight() - Math.max(0, this.getScrollY()), 0);
    }

    /**
     * Returns 0 when there is no title view, as with the attribute constructor, and also before
     * the title view has been laid out.
     */
    public int getTitleHeight() {
        return this.titleView == null ? 0 : this.titleView.getHeight();
    }

    /**
     * Marks a move as significant when it is larger than a fifth of the title height, using
     * integer division. A 120-pixel title gives a threshold of 24, so a moveY of -30 sets moveTag
     * and -20 clears it.
     */
    private void updateTitleScrollState(float moveY) {
        if(this.titleScrollHelper != null) {
            if(Math.abs(moveY) > (((float)(this.getTitleHeight() / 5)))) {
                this.titleScrollHelper.moveTag = true;
            }
            else {
                this.titleScrollHelper.moveTag = false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The popup menu and the gesture detector see every event first; the returned value is the
        // platform's own result.
        this.popupMenuHelper.handleTouch(this, event);
        this.gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * The popup controller sees the event at its original location. With addTouchOffset set, the
     * event is moved down by offset and the detector is not fed; otherwise it is moved up through
     * computeTitleOffset and then passed to the detector.
     */
    private void adjustTouchLocation(MotionEvent event, int offset, float x, float y) {
        this.popupMenuHelper.handleTouch(this, event);
        if(this.addTouchOffset) {
            event.setLocation(x, ((float)offset) + y);
        }
        else {
            event.setLocation(x, this.computeTitleOffset(y));
            this.gestureDetector.onTouchEvent(event);
        }
    }

    // Moves y up by the title offset, clamped at 0
    private float computeTitleOffset(float y) {
        float minY = 0f;
        // With titleOffsetPadding 120 and the offset applied, y 200 becomes 80 and y 80 becomes 0;
        // with it not applied, y is returned unchanged.
        if(this.titleOffsetApplied) {
            this.titleOffset = this.titleOffsetPadding;
        }
        else {
            this.titleOffset = 0;
        }

        float offset = ((float)this.titleOffset);
        y -= offset;
        if((y < minY)) {
            y = minY;
        }

        return y;
    }

    public WebViewBinder getWebViewBinder() {
        return this.webViewBinder;
    }

    public PopupMenuController getPopupMenuHepler() {
        return this.popupMenuHelper;
    }

    public boolean isLoadFailed() {
        return this.loadFailed.get();
    }

    @Override
    public String getTitle() {
        // Falls back to a string resource when the page has no title, whether the value is null or
        // empty.
        String title = super.getTitle();
        if(TextUtils.isEmpty(title)) {
            title = this.context.getString(2131165245);
        }

        return title;
    }

    @Override
    public String getUrl() {
        // Reads the URL recorded in pageState, which can differ from the URL the platform WebView
        // itself holds.
        return this.pageState.getUrl();
    }

    public Tab getHostTab() {
        return this.tab;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    @Override
    public Bitmap getFavicon() {
        return this.pageState.getFavicon();
    }

    @Override
    public void reload() {
        try {
            // Clears the failure flag before reloading, so isLoadFailed reads false while the
            // retry runs.
            this.loadFailed.compareAndSet(true, false);
            super.reload();
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Without a registered listener the failure is neither recorded nor reported.
     */
    public void notifyLoadError(int errorCode) {
        if(this.loadErrorListener != null) {
            this.loadFailed.compareAndSet(false, true);
            this.loadErrorListener.onPrimaryAction();
        }
    }

    /**
     * Reports success through the listener's secondary action; it leaves the failure flag
     * unchanged, since only reload clears it.
     */
    public void notifyLoadComplete() {
        if(this.loadErrorListener != null) {
            this.loadErrorListener.onSecondaryAction();
        }
    }

    public void setOnLoadErrorListener(ErrorActionListener loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    /**
     * Clears any stored SSL error and tells the controller, so getSslCertificateError returns null
     * until the page state records a new error.
     */
    public void setSecurityState(PageState.SecurityState securityState) {
        this.pageState.setSecurityState(securityState);
        this.pageState.setSslError(((SslError)null));
        BrowserController.getInstance().onSecurityStateChanged();
    }

    public PageState.SecurityState getSecurityState() {
        return this.pageState.getSecurityState();
    }

    public SslError getSslCertificateError() {
        return this.pageState.getSslError();
    }

    // Shows a toast for each problem; true if the network is unavailable or storage is not mounted
    private boolean checkEnvironment(Context context) {
        NetworkHelper networkHelper = NetworkHelper.getInstance();
        boolean hasError = false;
        // Both checks always run, so a device with no network and no mounted storage shows two
        // toasts.
        if(!networkHelper.isNetworkAvailable(context)) {
            Toast.makeText(context, 2131165414, Toast.LENGTH_LONG).show();
            hasError = true;
        }

        if(!CommonUtils.isExternalStorageMounted()) {
            Toast.makeText(context, 2131165417, Toast.LENGTH_LONG).show();
            hasError = true;
        }

        return hasError;
    }
    
    public PageState getCurrentState() {
        return this.pageState;
    }

    public void setCurrentState(PageState pageState) {
        this.pageState = pageState;
    }
    
    /**
     * Reads the global incognito preference; isTabIncognito instead asks the host tab.
     */
    public boolean isIncognito() {
        return BrowserPrefs.getFlag("key_incognito");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.handleConfigChange(newConfig);
    }
    
    public AtomicBoolean getLoadFailed() {
		return loadFailed;
	}
    
    private void handleConfigChange(Configuration newConfig) {
        Resources v1 = this.getResources();
        LocaleChecker localeChecker = LocaleChecker.getInstance();
        localeChecker.isLocaleSame(v1.getConfiguration(), newConfig);
    }

    /**
     * Unregisters before the platform destroy, so the registry stops calling back into a destroyed
     * view.
     */
    @Override
    public void destroy() {
        ListenerRegistry.getInstance().unregister(this.controllerListener);
        super.destroy();
    }
    
    /**
     * A view with no host tab, such as one inflated from a layout, counts as not incognito.
     */
    public boolean isTabIncognito() {
        if(this.tab == null) {
            return false;
        }
        return this.tab.isSecure();
    }
    
    /**
     * Stores the move relative to the scroll position. For example, moveY 300 and scrollY 260
     * store 40, which is checked against the fifth-of-title threshold and passed to the helper as
     * the new top. The flag set here decides whether computeTitleOffset subtracts the padding.
     */
    private void onScrollWebViewTitle(float moveY, float scrollY, boolean scrollStateChangeble) {
    	updateTitleScrollState(this.moveY = (moveY - scrollY));
        this.titleOffsetApplied = scrollStateChangeble;

        Logger.verbose("LYWebView", "mScrollStopTag =" + scrollStopped +" onScrollWebViewTitle " + titleScrollHelper + " mMoveY = " + this.moveY);
        this.titleScrollHelper.onScrollChanged(0, 0, 0, ((int)this.moveY));
        this.canScroll = true;
    }
    
    public BookMarkEntry getHistory() {
        return this.history;
    }

    /**
     * Replaces any earlier entry; saveHistory writes whichever entry is current at that point.
     */
    public BookMarkEntry createHistory() {
        this.history = new BookMarkEntry();
        return this.history;
    }

    public void saveHistory() {
        DaoFactory.getInstance(this.context).getHistoryDao().save(this.history);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setCanScrollTag(boolean canScrollTag) {
        this.canScroll = canScrollTag;
    }

    public void setScrollStop(boolean stopTag) {
        this.scrollStopped = stopTag;
    }
    
	/**
	 * Every gesture callback reports nothing consumed; dispatchTouchEvent ignores the detector's
	 * result anyway.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
	    return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
