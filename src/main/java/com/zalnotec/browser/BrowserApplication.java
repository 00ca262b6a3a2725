/*
 * Sets up process-wide services when the application starts, but only in the process named after
 * the package. Setup records the shared instance first, because later steps such as
 * DataInitializer and startUpdateService read it. It then configures downloads, seeds data after a
 * version change, may start UpdateService, and initializes statistics, the news SDK, the crash
 * handler, ad blocking, app config and feedback. getInstance exposes the stored instance to the
 * rest of the app.
 */
package com.zalnotec.browser;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.lorlenix.download.api.DownloadConfig;
import com.lorlenix.download.api.DownloadManager;
import com.zalnotec.browser.activity.UpdateService;
import com.zalnotec.browser.controller.SplashUtil;
import com.zalnotec.browser.controller.update.DailyPolicy;
import com.zalnotec.browser.controller.update.UpdateTrigger;
import com.zalnotec.browser.extended.download.DownloadTaskManager;
import com.zalnotec.browser.utils.AdBlockManager;
import com.zalnotec.browser.utils.AppConfigManager;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.widget.PopupMenuFactory;

import java.util.List;

public class BrowserApplication extends Application {

    private static BrowserApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the process check throws, the catch below runs initComponents anyway.
            if (isMainProcess()) {
                initComponents();
            }
        } catch (Exception e) {
            initComponents();
            e.printStackTrace();
        }
    }

    /**
     * Secondary processes of the same app carry a process name that differs from the package name,
     * so only the main process returns true.
     */
    private boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = OrientationUtils.getProcessName(this);
        return packageName.equals(processName);
    }

    private void initComponents() {
        // Must run first: DataInitializer and startUpdateService below read the static instance.
        setInstance(this);
        PopupMenuFactory.initTypeMap(this);
        // Set max download tasks
        DownloadConfig.setMaxTasks(5);
        // Init download engine
        DownloadManager.getInstance().init(this);
        // The return value is unused; the call only forces the download task manager to be created
        // after the engine is initialized.
        DownloadTaskManager.getInstance();
        boolean isVersionChanged = SplashUtil.getInstance().isVersionChanged();
        if (isVersionChanged) {
            DataInitializer.getInstance().start();
        }
        boolean matchingEntry = SplashUtil.getInstance().hasMatchingEntry();
        // With a version change, data seeding runs and no service starts here. With no change and
        // no matching entry, UpdateService starts. With no change and a matching entry, nothing
        // starts.
        if (!isVersionChanged && !matchingEntry) {
            startUpdateService();
        }
        StatisticsHelper.init();
        com.news.yazhidao.core.NewsSdk.init(this);
        // Install the crash handler as the default uncaught exception handler
        CrashHandler.getInstance().register();
        AdBlockManager.getInstance().init();
        AppConfigManager.getInstance(this).init();
        FeedbackAPI.initAnnoy(this, "YOUR_FEEDBACK_APP_KEY");
    }

    private void scheduleUpdate() {
        // Resets the saved daily update trigger time to 0 through DailyPolicy.
        DailyPolicy dailyPolicy = new DailyPolicy(this.getApplicationContext());
        UpdateTrigger trigger = dailyPolicy.getTrigger();
        trigger.setTimeMillis(0L);
        dailyPolicy.saveTrigger(trigger);
    }

    private void setInstance(BrowserApplication instance) {
        BrowserApplication.instance = instance;
    }

    public boolean isAppForeground() {
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // At most one task is requested, the one on top; the app counts as foreground when that
        // task's top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            String topActivityPackageName = runningTasks.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(topActivityPackageName)) {
                isForeground = topActivityPackageName.equals(getPackageName());
            }
        }
        return isForeground;
    }

    public void startUpdateService() {
        Intent intent = new Intent();
        // When called from initComponents the version has not changed, so the service starts with
        // no action. Only callers that run after a version change get the trigger reset and the
        // daily action.
        if (SplashUtil.getInstance().isVersionChanged()) {
            scheduleUpdate();
            intent.setAction("weiwangbrowser.action.update_every_day");
        }
        intent.setClass(instance, UpdateService.class);
        startService(intent);
    }

    public static BrowserApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate runs code that may load
        // classes from secondary dex files.
        MultiDex.install(this);
    }

}
