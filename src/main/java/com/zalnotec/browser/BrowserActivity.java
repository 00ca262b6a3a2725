/*
 * Hosts the browser screen and forwards almost every Activity callback (lifecycle, keys, menus,
 * action modes, configuration changes and activity results) to a shared BrowserController
 * singleton. On creation it adds translucent status and navigation flags, points the controller at
 * this activity with a UI strategy chosen from the isTablet resource, runs the night-mode
 * migration, and then starts the controller. onNewIntent repeats that wiring before forwarding the
 * new intent. The uiStrategy field is built once per activity instance and reused for each later
 * wiring.
 */
package com.zalnotec.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.zalnotec.browser.activity.LYActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.LifecycleManager;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.controller.ui.MainBrowserController;
import com.zalnotec.browser.controller.ui.PhoneUi;
import com.zalnotec.browser.db.SnapshotMigrator;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.HotWordsManager;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.NavigationPageManager;

/**
 * 程序入口
 * <p/>
 * 负责处理生命周期，并将回调交给BrowserController
 */
public class BrowserActivity extends LYActivity {

    private static final String TAG = "BrowserActivity";
    /**
     * Shared singleton assigned by initController; onCreate wires it before anything else touches
     * it, since every forwarded callback dereferences it.
     */
    private BrowserController               controller;
    /**
     * Created only when null, so later createController calls on the same activity reuse it; a
     * tablet/phone change takes effect only in a new activity instance.
     */
    private BrowserCallbacks uiStrategy;
    public static final int REQUEST_CODE_FIRST = 201;

    public static final int REQUEST_CODE_SECOND = 202;

    public static final int REQUEST_CODE_THIRD = 203;
    public static final int REQUEST_CODE_FOURTH = 204;
    public static final int REQUEST_CODE_FIFTH = 205;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Both flags must be added before the controller builds any views.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Must come before controller.start below, which needs the activity and UI already set on
        // the controller.
        initController();
        migrateSettings();
        // The intent stays null when the activity is restored from saved state. A fresh launch
        // passes getIntent(); a restore after rotation passes null, so the launch intent is not
        // replayed.
        Intent intent = null;
        if (savedInstanceState == null) {
            intent = getIntent();
        }
        controller.start(intent);
        // Runs after the controller has started. SnapshotMigrator is built only when snapshots.db
        // exists, and the object is dropped right away, so any migration work happens inside its
        // constructor.
        migrateSnapshots(BrowserActivity.this);
    }

    private void migrateSettings() {
        // The update runs only while needsUpdate reports true, so the repeat call from onNewIntent
        // does nothing once the migration is done.
        NightModeManager nightModeManager = NightModeManager.getInstance();
        if (nightModeManager.needsUpdate()) {
            nightModeManager.update();
        }
    }

    private void migrateSnapshots(Activity activity) {
        if (activity.getDatabasePath("snapshots.db").exists()) {
            new SnapshotMigrator(activity);
        }
    }

    private void initController() {
        controller = createController();
    }

    /**
     * setActivity runs on every call, so the singleton always refers to the newest activity
     * instance even when the UI strategy is reused.
     */
    private BrowserController createController() {
        BrowserController controller = BrowserController.getInstance();
        controller.setActivity(BrowserActivity.this);
        boolean isTablet = isTablet((Context) BrowserActivity.this);
        if (uiStrategy == null) {
            if (isTablet) {
                uiStrategy = new MainBrowserController(BrowserActivity.this);
            } else {
                uiStrategy = new PhoneUi(BrowserActivity.this);
            }
        }
        controller.setUi(uiStrategy);
        return controller;
    }

    /**
     * The value comes from a boolean resource, so resource qualifiers decide which devices count
     * as tablets.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
        controller.onStart();
        // When getOrientation returns 2 the bottom bar is collapsed. For any other value it is
        // expanded only if the lock-screen preference is -1, and left unchanged otherwise.
        if (2 == OrientationUtils.getOrientation(this)) {
            uiStrategy.collapseBottomBar();
        } else {
            if (BrowserPrefs.getLockScreen() == -1) {
                uiStrategy.expandBottomBar();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
        // The controller and night-mode steps are redone because the singleton may have been bound
        // to another activity since onCreate.
        initController();
        migrateSettings();
        controller.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items; menu opening, selection and closing are handled by
        // the controller through the overrides below.
        return true;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        controller.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        controller.onActionModeStarted(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the controller and the navigation page, so each receiver must
        // filter by its own request codes (such as the REQUEST_CODE constants above).
        controller.onActivityResult(requestCode, resultCode, data);
        NavigationPageManager.getInstance(BrowserActivity.this).getNavigationPage()
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(TAG, "onConfigurationChanged");
        // update configuration
        uiStrategy.onConfigurationChanged(newConfig);
        // The UI strategy is updated before the controller, so the controller sees layouts already
        // adjusted to newConfig.
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return controller.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        controller.onContextMenuClosed(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // The exited flag is stored before the controller tears down.
        BrowserPrefs.setExited(true);
        controller.onDestroy();
        // HotWordsManager is a singleton that outlives this activity, so its listeners are cleared
        // here on destroy.
        HotWordsManager.getInstance().clearListeners();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller's return value decides whether the key event counts as consumed; this and
        // onKeyUp never fall back to the default Activity handling.
        return controller.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controller.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        Logger.debug(TAG, "onLowMemory");
        controller.onLowMemory();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return controller.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return controller.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        controller.onMenuClosed(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        // Pause order is statistics, then controller, then LifecycleManager; onResume below calls
        // the same three in the same order.
        StatisticsHelper.onPauseApp();
        controller.onPause();
        LifecycleManager.getInstance(this).onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        controller.onSaveState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        StatisticsHelper.onResumeApp();
        controller.onResume();
        LifecycleManager.getInstance(this).onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");
        controller.onStop();
    }

}
