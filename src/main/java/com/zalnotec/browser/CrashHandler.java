package com.zalnotec.browser;

import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.StatisticsHelper;

/**
 * Class CrashHandler.java
 * <p/>
 * Crash general catch exception handler,
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BrowserCrashHandler";
    private static CrashHandler INSTANCE;// 创建实例变量

    /**
     * Lazily created under the class lock, so only one handler instance ever exists.
     */
    public static synchronized CrashHandler getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * 设置此 Handler 为应用程序的默认处理器
     */
    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当 UncaughtException 发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.debug(TAG, "uncaughtException--thread = " + thread + "; ex = " + ex);
        StatisticsHelper.reportErrorApp(ex);
        // the tabs open now are the ones the next start offers to reopen
        TabManager.getInstance().persistState();
        killApp();
    }

    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
