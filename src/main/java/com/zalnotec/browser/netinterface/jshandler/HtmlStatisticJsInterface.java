/*
 * A bridge object for web pages, plus static helpers that inject script into a WebView through
 * javascript: URLs. The injected scripts call back through window.HtmlStatisticJSInterface, so
 * they work only when an instance is registered under that name. Video playback and network
 * changes meet in the page: play calls video, which may show a traffic toast, and notifyNetChanged
 * flags the page so that the next timeupdate calls showToast. loadFullScreenScript stores the tab
 * in the static hostTab before its script runs, and the fullScreen and showTitleBar callbacks post
 * messages that JsInterfaceHandler applies to that tab.
 */
package com.zalnotec.browser.netinterface.jshandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.Tab;

public class HtmlStatisticJsInterface {

    private static final String TAG = "HtmlStatisticJSInterface";
    /**
     * Shared by every instance and read by JsInterfaceHandler; it holds the tab from the most
     * recent loadFullScreenScript call, so fullscreen callbacks always act on whichever tab loaded
     * the script last.
     */
    static Tab hostTab;
    private static final String NIGHT_MODE_ON_SCRIPT = "jsApi/nightmodeon.js";
    private static final String NIGHT_MODE_OFF_SCRIPT = "jsApi/nightmodeoff.js";

    /**
     * These must equal the case labels 201 and 202 in JsInterfaceHandler, which repeats them as
     * literals.
     */
    private static final int MSG_FULLSCREEN = 201;
    private static final int MSG_TITLE_BAR = 202;

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs this object; bridge calls arrive on a WebView background thread and reach
     * the tab through it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new JsInterfaceHandler(this);

    /**
     * The context argument is not stored; toasts use the BrowserController context instead.
     */
    public HtmlStatisticJsInterface(Context context) {
    }

    @JavascriptInterface
    public void onH5Event(String groupExperiment, String eventName, String zipData) {
        try {
            // A non-empty zipData makes the call return without recording anything, so only plain
            // events are counted.
            if (!TextUtils.isEmpty(zipData)) {
                return;
            }
            // With no event name the group is sent as a bare event, otherwise as a labelled one;
            // e.g. ("grp", "click") goes to onEventLabelApp.
            if (TextUtils.isEmpty(eventName)) {
                StatisticsHelper.onEventApp(groupExperiment);
            } else {
                StatisticsHelper.onEventLabelApp(groupExperiment, eventName);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "HtmlStatisticJSInterface----onH5Event e : " + e);
        }
    }

    @JavascriptInterface
    public void video(String url) {
        Logger.debug(TAG, "HtmlStatisticJSInterface----video " + url);
        // 展示tips
        showToast();
    }

    /**
     * Hooks every video element present when the script runs; videos added later are not tracked.
     * The script keeps a shared status: 1 after play, 0 after pause or end, 2 after
     * netchangecallback. While a video plays, the first timeupdate that sees 2 calls showToast and
     * resets status to 0, so one network change gives one toast.
     */
    public static void loadVideoScript(LYWebView webView) {
        Logger.debug(TAG, "loadJS4Video----------------------------------------");
        StringBuilder script = new StringBuilder();
        {
            // 获取网页上所有的video
            script.append("(function(){");
            script.append("var videoEls = document.querySelectorAll('video');");
            script.append("var status = 0, isVideo = false;");

            script.append("showLocalNativeTip();");
            script.append("function showLocalNativeTip(){");
            script.append("for(var i = 0; i < videoEls.length; i++){");
            script.append("webviewListenerVideo(videoEls[i],i);");
            script.append("}");

            // 监听每个video 标签
            script.append("function webviewListenerVideo(el,index){");
            script.append("el.addEventListener('play',function(){");
            script.append("status = 1;"); // 播放状态
            // Each playback start reports to video(), which shows the traffic toast when the
            // network type matches.
            script.append("window.HtmlStatisticJSInterface.video(el.src);");
            script.append("},false);");

            script.append("el.addEventListener('pause',function(){");
            script.append("status = 0;"); // 暂停状态
            script.append("},false);");

            script.append("el.addEventListener('ended',function(){");
            script.append("status = 0;"); // 结束状态
            script.append("},false);");

            script.append("el.addEventListener('timeupdate',function(){");
            script.append("if(status === 2){");
            script.append("window.HtmlStatisticJSInterface.showToast();");
            script.append("status = 0;");
            script.append("}");
            script.append(" },false);");
            script.append("}");
            script.append("}");

            script.append("function netchangecallback(){");
            script.append("status = 2;");
            script.append("}");
            // Exposed on window so notifyNetChanged can reach it from outside the closure; a page
            // that never ran this script has no such function.
            script.append("window.netchangecallback = netchangecallback;");
            script.append("})();");
        }
        webView.loadUrl("javascript:" + script.toString());

    }

    @JavascriptInterface
    public void showToast() {
        Logger.debug(TAG, "HtmlStatisticJSInterface----showToast ");
        // The toast appears only when NetworkHelper reports type 2; any other type does nothing.
        int network = NetworkHelper.getInstance().getNetworkType(BrowserController.getInstance().getContext());
        if (network == 2) {
            Context context = BrowserController.getInstance().getContext();
            CommonUtils.showLongToast(context, context.getString(R.string.general_traffic_warning_content));
        }
    }

    /**
     * Sets the page's status to 2 through netchangecallback; the toast itself waits for the next
     * timeupdate of a playing video. A null view is ignored.
     */
    public static void notifyNetChanged(WebView webView) {
        if (webView != null) {
            Logger.debug(TAG, "netchangecallback----------------------------------------");
            webView.loadUrl("javascript:netchangecallback()");
        }
    }

    @JavascriptInterface
    public void fullScreen() {
        // Posted rather than run here, so the fullscreen change is applied on the handler's
        // looper.
        handler.sendEmptyMessage(MSG_FULLSCREEN);
    }

    @JavascriptInterface
    public void showTitleBar() {
        handler.sendEmptyMessage(MSG_TITLE_BAR);
    }

    public static void loadFullScreenScript(LYWebView webView) {
        // Stored before the script runs, because the callbacks it triggers carry no tab and
        // JsInterfaceHandler reads this field.
        hostTab = webView.getHostTab();
        StringBuilder script = new StringBuilder();
        // A page opts into fullscreen by containing an element with id gn-meta-fullscreen; any
        // other page asks for the title bar back.
        script.append("if(document.getElementById('gn-meta-fullscreen')){");
        script.append("window.HtmlStatisticJSInterface.fullScreen();");
        script.append("} else {");
        script.append("window.HtmlStatisticJSInterface.showTitleBar();");
        script.append("}");
        webView.loadUrl("javascript:" + script.toString());
    }

    public static void applyNightMode(WebView view) {
        // Reads the asset on each call and runs its text in the page as-is.
        String script = ImageDiskCache.readAssetText(NIGHT_MODE_ON_SCRIPT);
        view.loadUrl("javascript:" + script);
    }

    public static void removeNightMode(WebView view) {
        String script = ImageDiskCache.readAssetText(NIGHT_MODE_OFF_SCRIPT);
        view.loadUrl("javascript:" + script);
    }
}
