/*
 * Keeps the ad-block proxy engine's on/off state in line with two inputs, the user's setting and
 * the server's switches, both read from BrowserPrefs each time they are needed. The engine is
 * started at most once per process, through prepare, and only when ad-block is wanted; after that,
 * each change calls enableAdblockProxy with the new combined state. Main-switch changes are posted
 * to the main thread, while user and melnera changes take effect on the caller's thread. The
 * engine reports the proxy going up or down through proxyListener, which passes the address on to
 * WebViewProxyUtils.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Handler;
import android.os.Looper;

import com.melnera.android.utilities.WebViewProxyUtils;
import com.melnera.android.weproxy.AdblockWeProxyManager;
import com.zalnotec.browser.BrowserApplication;

/**
 * Turns the ad-block proxy (com.melnera) on and off. It runs while the user's setting
 * (BrowserPrefs.KEY_SETTING_MELNERA, on by default) is on and the server allows it: the server's
 * main switch 0 leaves the choice to the user, main switch 1 hands it to the melnera switch
 * (1 on, 0 off). The proxy's host and port are handed to the WebViews whenever it goes up or
 * down.
 */
public class AdBlockManager {
    private static final String TAG = "AdBlockManager";

    /**
     * Lazily created single instance shared by all callers.
     */
    private static AdBlockManager instance;

    /**
     * Set once in prepare and never cleared; until it is true, no enableAdblockProxy or
     * setHttpProxy call is made, because the engine has not been initialised.
     */
    private boolean prepared;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Re-reads both switches and the user setting when it runs. It starts the engine if ad-block
     * is now wanted, then turns the proxy on or off if the engine exists. If ad-block is off and
     * the engine was never started, it does nothing.
     */
    private final Runnable applyStateTask = new Runnable() {
        @Override
        public void run() {
            if (isEnabled()) {
                prepare();
            }
            if (prepared) {
                AdblockWeProxyManager.getInstance().enableAdblockProxy(isEnabled());
            }
        }
    };

    private final AdblockWeProxyManager.ChangeProxyListener proxyListener =
            new AdblockWeProxyManager.ChangeProxyListener() {
                @Override
                public void onChangeProxy(boolean isUp, String host, int port) {
                    Logger.debug(TAG, "proxy up = " + isUp + " host = " + host + " port = " + port);
                    // A proxy that goes down passes a null host; the port is passed either way.
                    WebViewProxyUtils.setProxy(getContext(), isUp ? host : null, port);
                }
            };

    private final AdblockWeProxyManager.HitADBRuleListener hitListener =
            new AdblockWeProxyManager.HitADBRuleListener() {
                @Override
                public void onHitRule(String url) {
                    Logger.debug(TAG, "blocked " + url);
                }
            };

    /**
     * Synchronized so that two threads racing on first use still share one instance.
     */
    public static synchronized AdBlockManager getInstance() {
        if (instance == null) {
            instance = new AdBlockManager();
        }
        return instance;
    }

    private Context getContext() {
        return BrowserApplication.getInstance();
    }

    /**
     * At start: starts the proxy when ad-block is on.
     */
    public void init() {
        // When ad-block is off, nothing starts here; the engine is started later by setEnabled or
        // applyStateTask once ad-block is turned on.
        if (isEnabled()) {
            prepare();
        }
    }

    /**
     * Starts the proxy engine once, in the current on/off state.
     */
    public synchronized void prepare() {
        // prepared is set before init, and the method is synchronized, so only one caller ever
        // runs init.
        if (!prepared) {
            prepared = true;
            // The engine starts in the state computed at this moment; every later change goes
            // through enableAdblockProxy.
            AdblockWeProxyManager.getInstance().init(getContext(), isEnabled(), proxyListener, hitListener);
            BrowserPrefs.setMelneraInit(true);
        }
    }

    /**
     * The user's setting changed (it is already stored).
     */
    public void setEnabled(boolean enabled) {
        // Combines the new setting with the server's permission: enabled true with main switch 1
        // and melnera switch 0 gives off.
        boolean on = enabled && isServerAllowed();
        if (on) {
            prepare();
        }
        // If the proxy is turned off before the engine ever started, there is nothing to turn off,
        // so the call is skipped.
        if (prepared) {
            AdblockWeProxyManager.getInstance().enableAdblockProxy(on);
        }
    }

    /**
     * A new main switch is applied on the main thread, after the melnera switch that comes with
     * it is stored: SwitchParser leaves an unchanged melnera switch alone.
     */
    public void setMainSwitch(int mainSwitch) {
        // An unchanged main switch is neither stored nor posted, so repeated server replies with
        // the same value change nothing.
        if (mainSwitch != BrowserPrefs.getMainSwitch()) {
            BrowserPrefs.setMainSwitch(mainSwitch);
            // Posted rather than run here, so the engine is touched on the main thread; the task
            // reads the melnera switch when it runs, so that switch must be stored before then.
            handler.post(applyStateTask);
        }
    }

    public void setMelneraSwitch(int melneraSwitch) {
        // Only stores the value; the proxy changes when setMainSwitch posts applyStateTask or when
        // setMelneraEnabled is called.
        BrowserPrefs.setMelneraSwitch(melneraSwitch);
    }

    /**
     * The server turned the proxy on or off; on still needs the user's setting.
     */
    public void setMelneraEnabled(boolean enabled) {
        if (prepared) {
            // Does not start the engine: if it was never prepared, turning ad-block on here does
            // nothing. The main switch is not read here; only the caller's value and the user
            // setting decide.
            AdblockWeProxyManager.getInstance().enableAdblockProxy(enabled && isUserEnabled());
        }
    }

    /**
     * After a network change: the local proxy forwards through the new network's HTTP proxy, and
     * is tested and handed to the WebViews again.
     */
    public void refresh() {
        if (prepared) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and a missing default proxy both give a null host and
            // port 0.
            ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
            AdblockWeProxyManager.getInstance().setHttpProxy(proxy == null ? null : proxy.getHost(),
                    proxy == null ? 0 : proxy.getPort());
        }
    }

    private boolean isUserEnabled() {
        // A missing key counts as on.
        return BrowserPrefs.getBooleanOrDefault(BrowserPrefs.KEY_SETTING_MELNERA, true);
    }

    private boolean isServerAllowed() {
        // Main switch 0 allows the proxy whatever the melnera switch is; any other main switch
        // needs the melnera switch to be 1. For example, main 2 with melnera 1 allows it, and main
        // 1 with melnera 0 does not.
        return BrowserPrefs.getMainSwitch() == 0 || BrowserPrefs.getMelneraSwitch() == 1;
    }

    private boolean isEnabled() {
        return isUserEnabled() && isServerAllowed();
    }
}
