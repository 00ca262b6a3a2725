/*
 * Drives the upgrade flow against ApiServerRule, which serves appup.json and the APK. In the
 * manual path, the test clicks the update item in SettingActivity and waits for the checking
 * dialog to give way to the offer. It then confirms and expects the file on disk and an install
 * intent started from the browser screen. A stale APK whose MD5 does not match is refused and
 * removed, and version code 0 leaves the dialog open with a no-new-version answer. In the Wi-Fi
 * path, the listener is registered by hand and a connectivity broadcast triggers a silent download
 * followed by the offer.
 */
package com.zalnotec.browser.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.SettingActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.LifecycleManager;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.view.NavigationPageManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Only the first test builds the browser activity, so closeBrowser checks for null before
     * taking it through pause, stop and destroy.
     */
    private ActivityController<BrowserActivity> browser;

    @After
    public void closeBrowser() {
        if (browser != null) {
            browser.pause().stop().destroy();
        }
    }

    private void writeVersion(int versionCode) throws Exception {
        writeVersion(versionCode, "");
    }

    private void writeVersion(int versionCode, String md5) throws Exception {
        // The APK link points at the rule's own file endpoint, and apk_size is sent as a string.
        api.write("appup.json", "{\"timestamp\":3,\"list\":[{\"versionname\":\"9.0\",\"versioncode\":" + versionCode
                + ",\"apk_url\":\"" + api.url + "/files/new.apk\",\"apk_size\":\"9\",\"update_log\":\"Faster pages\",\"md5\":\"" + md5 + "\"}]}");
        // These are seven bytes in UTF-8, which lets the first test tell by length that the
        // download is complete.
        api.write("new.apk", "new apk");
    }

    /** Where UpgradeDownloader saves the APK, under this test's external storage. */
    private static File downloadedApk() {
        // The path is UpgradeHelper's relative path under Robolectric's external storage
        // directory.
        return new File(new File(Environment.getExternalStorageDirectory(), UpgradeHelper.RELATIVE_PATH), UpgradeHelper.APK_NAME);
    }

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void manualCheckOffersTheNewVersionDownloadsItAndInstallsItWhenItsMd5Matches() throws Exception {
        // The expected MD5 is the digest of the same seven bytes the server sends, written as 32
        // lowercase hex digits; %032x keeps any leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("new apk".getBytes(StandardCharsets.UTF_8));
        writeVersion(300000, String.format("%032x", new BigInteger(1, md5)));
        // The browser activity is built first because the install intent is looked for on it.
        // Clearing its started activities drops what it launched during setup, so the later peek
        // sees only the install.
        browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        shadowOf(browser.get()).clearNextStartedActivities();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_item_update).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.checking_update), text(checking, R.id.upgrade_dialog_title).getText().toString());

        // The offer replaces the checking dialog, so the wait needs both a different latest dialog
        // and the old dialog no longer showing.
        ApiServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != checking && !checking.isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Faster pages", text(offer, R.id.alert_message).getText().toString());
        File apk = downloadedApk();
        // Deleting any leftover file means the length wait below can only be met by this download.
        apk.delete();
        text(offer, R.id.confirm_button).performClick();
        // A length of 7 matches "new apk"; waiting on length rather than on existence keeps a
        // partly written file from being read.
        ApiServerRule.waitFor(() -> apk.length() == 7);
        assertEquals("new apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        ApiServerRule.waitFor(() -> shadowOf(browser.get()).peekNextStartedActivity() != null);
        Intent install = shadowOf(browser.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anApkDownloadedEarlierWhoseMd5DiffersIsRefusedAndDeleted() throws Exception {
        // The installed app is older than the APK (this app's own package) an earlier check left.
        Context app = RuntimeEnvironment.getApplication();
        // With the installed version code set to 100000, the served 200000 is newer, so the check
        // offers an upgrade.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 100000;
        File apk = new File(UpgradeHelper.DOWNLOAD_PATH, UpgradeHelper.APK_NAME);
        apk.getParentFile().mkdirs();
        // The planted file is a copy of the build's packaged resources, so its MD5 differs from
        // the one in the reply.
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        writeVersion(200000, "0123456789abcdef0123456789abcdef");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_item_update).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();
        ApiServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != checking && !checking.isShowing());

        // Confirming runs the MD5 check on the planted file. The mismatch shows the
        // check_apk_label toast, and the wait below observes the file being deleted.
        text(ShadowDialog.getLatestDialog(), R.id.confirm_button).performClick();
        assertEquals(activity.getString(R.string.check_apk_label), ShadowToast.getTextOfLatestToast());
        ApiServerRule.waitFor(() -> !apk.exists());
    }

    @Test
    public void noNewVersionIsTold() throws Exception {
        // With version code 0 the check finds nothing newer, and the answer appears inside the
        // same checking dialog.
        writeVersion(0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_item_update).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();

        // The answer view is taken from the checking dialog before the wait; while it shows, the
        // dialog body is hidden.
        View answer = checking.findViewById(R.id.install_confirm_view);
        ApiServerRule.waitFor(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.upgrade_no_new_version), ((TextView) answer).getText().toString());
        assertTrue(checking.isShowing());
        assertEquals(View.GONE, checking.findViewById(R.id.upgrade_dialog_body).getVisibility());
    }

    @Test
    public void onWifiTheNewVersionIsDownloadedSilentlyThenOffered() throws Exception {
        writeVersion(300000);
        // A plain FragmentActivity is used, and the browser screen's resume steps are done by hand
        // below.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As the browser screen does on resume: it is the current page and listens to the network
        // (the singletons that hold it are let go afterwards).
        BrowserController.getInstance().setActivity(activity);
        // Clearing the singleton first makes the next getInstance create a manager with this
        // activity, whose onResume then listens to the network here.
        forget(LifecycleManager.class);
        LifecycleManager.getInstance(activity).onResume();
        try {
            // This reports an active, connected Wi-Fi network. The broadcast below only announces
            // the change; the network state it acts on is set here.
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            File apk = downloadedApk();
            apk.delete();
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

            // Nothing is clicked: the file is already complete when the offer shows, so the
            // download came first.
            ApiServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("new apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            assertEquals("Faster pages", text(ShadowDialog.getLatestDialog(), R.id.alert_message).getText().toString());
        } finally {
            // The manager is paused, and the controller's activity and the NavigationPageManager
            // singleton are cleared, so no later test inherits them.
            LifecycleManager.getInstance(activity).onPause();
            BrowserController.getInstance().setActivity(null);
            forget(NavigationPageManager.class);
        }
    }

    private static void forget(Class<?> singleton) throws Exception {
        // Sets the static field named instance to null by reflection; a class without such a field
        // makes getDeclaredField throw NoSuchFieldException.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
