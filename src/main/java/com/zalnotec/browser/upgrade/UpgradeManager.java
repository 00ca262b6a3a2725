/*
 * Starts update checks and owns the state that the upgrade classes share: the static context, the
 * silent/manual flag and the checking dialog. Both check methods store the context, set the flag
 * and send one request whose state, success and error callbacks are the listeners built here.
 * Those listeners call back into this instance to close or refresh the dialog on the UI thread.
 */
package com.zalnotec.browser.upgrade;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.StatisticsHelper;

public class UpgradeManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_CHECKING = 1;
    public static final int STATE_DONE = 2;

    private UpgradeCallBack callBack = new UpgradeStateListener(this);

    private Listener<AppUpItem> successListener = new UpdateResponseListener(this);

    private ErrorListener errorListener = new UpdateErrorListener(this);

    UpgradeDialogView dialog;

    static Context context;

    private static UpgradeManager instance = null;

    static boolean isSilentCheck = true;

    /**
     * Lazily creates the single instance on the first call; later calls return the same object.
     */
    public static UpgradeManager getInstance() {
        if(instance == null)
            instance = new UpgradeManager();

        return instance;
    }

    public void checkUpdateSilently(Context context) {
        // The context must be an Activity, because dismissDialog and refreshDialog cast it to post
        // their tasks on its UI thread.
        UpgradeManager.context = context;
        isSilentCheck = true;
        NetFacade.getInstance().requestAppUpdate(callBack, successListener, errorListener);
        StatisticsHelper.onEventLabel(context, "update_check", "0");
    }

    public void checkUpdateManually(Context context) {
        UpgradeManager.context = context;
        isSilentCheck = false;
        NetFacade.getInstance().requestAppUpdate(callBack, successListener, errorListener);

        // Only the manual check creates a dialog. A silent check leaves the field as it was, and
        // the dialog tasks allow for that by testing it for null.
        dialog = new UpgradeDialogView(context);
        dialog.setTitle(R.string.checking_update);
        dialog.build().show();
        StatisticsHelper.onEventLabel(context, "update_check", "1");
    }

    final void dismissDialog() {
        ((Activity)context).runOnUiThread(new DismissDialogTask(this));
    }

    final void refreshDialog() {
        ((Activity)context).runOnUiThread(new RefreshDialogTask(this));
    }

    boolean shouldInstallSilently(AppUpItem item) {
        // Returns true only when a downloaded version is recorded (non-zero) and the offered
        // version is not newer. For example, downloaded 12 with offered 12 gives true, offered 13
        // gives false, and downloaded 0 always gives false.
        int downloadedVersionCode = UpgradeHelper.getDownloadedVersionCode();
        if (downloadedVersionCode != 0 && item.getVersionCode() <= downloadedVersionCode) {
            return true;
        }
        return false;
    }
}
