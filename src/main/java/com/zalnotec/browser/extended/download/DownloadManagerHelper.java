/*
 * Singleton that gates and submits downloads. canStartDownload runs its checks in a fixed order:
 * network, then external storage mounted, then the path is writable, then there is enough space.
 * It shows a toast for the first check that fails and returns false. When all checks pass,
 * enqueueDownload builds the local path, attaches the shared DownloadStatusListener and hands the
 * task to the download manager. That listener later calls back into showResultToast.
 */
package com.zalnotec.browser.extended.download;

import android.text.TextUtils;
import android.widget.Toast;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.DownloadTask;
import com.lorlenix.download.api.TaskCallback;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.NetworkHelper;

import java.io.File;

public class DownloadManagerHelper {
    /**
     * One callback instance is shared by every task enqueued here. It keeps this helper so it can
     * call showResultToast.
     */
    private TaskCallback listener = new DownloadStatusListener(this);
    private static DownloadManagerHelper INSTANCE = new DownloadManagerHelper();

    private DownloadManagerHelper() {
    }

    public static DownloadManagerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 判断是否能启动下载
     *
     * @param label 用于判断sd卡类型
     * @return 是否能进行下载任务
     */
    public boolean canStartDownload(String label) {
        // The else-if chain means at most one toast per call. Every failing branch falls through
        // to the final return false.
        if (!NetworkHelper.getInstance().isNetworkAvailable(BrowserApplication.getInstance())) {
            Toast.makeText(BrowserApplication
                    .getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (!DeviceInfo.isExternalStorageMounted()) {
            Toast.makeText(BrowserApplication
                    .getInstance(), R.string.ystem_error_sdcard, Toast.LENGTH_SHORT).show();
        } else if (!this.isWritablePath(label)) {
            Toast.makeText(BrowserApplication
                    .getInstance(), R.string.ystem_error_sdcard_not_availble, Toast.LENGTH_SHORT).show();
        } else if (!DeviceInfo.hasEnoughSpace(label, 0L)) {
            // Only reached when isWritablePath passed, so the label is non-empty here and
            // startsWith is safe.
            int storageErrorMessageId = getStorageErrorMessage(label);
            Toast.makeText(BrowserApplication
                    .getInstance(), storageErrorMessageId, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * 开始下载任务
     *
     * @param url url
     * @param fileName 下载的文件名称
     */
    public void enqueueDownload(String url, String fileName, boolean showResultToast) {
        String downloadPath = getDownloadPath();
        // Example: a path of "/storage/sdcard0/Download" and fileName "a.jpg" give
        // "/storage/sdcard0/Download/a.jpg". An empty path falls back to the preference value read
        // again.
        String localPath = TextUtils.isEmpty(downloadPath) ?
                BrowserPrefs.getDownloadPath() + File.separator + fileName :
                downloadPath + File.separator + fileName;
        DownloadTask task = new DownloadTask(fileName, url, localPath);
        task.setCallback(listener);
        // The checked flag is true whenever the network type reported for the controller's context
        // is anything other than 1.
        task.setChecked(isDownloadAllowedOnMobile());
        // Concatenation stores the flag as the text "true" or "false" under EXTRA_IS_IMAGE.
        task.putExtra(DownloadConstants.EXTRA_IS_IMAGE, "" + showResultToast);
        DownloadManager.getInstance().addTask(task);
    }

    final void showResultToast(boolean result, DownloadInfo info) {
        // The text depends on result alone; info does not affect the message.
        int messageResId = result ? R.string.download_result_sucess :
                R.string.download_result_fail;
        Toast.makeText(BrowserApplication.getInstance(), messageResId,
                Toast.LENGTH_SHORT).show();
    }

    public String getDownloadPath() {
        String downloadPath = BrowserPrefs.getDownloadPath();
        return TextUtils.isEmpty(downloadPath) ? BrowserPrefs.getDownloadPath()
                : downloadPath;
    }

    /**
     * Returns true only for a non-empty path that exists and can be written. Null or empty input
     * gives false.
     */
    private boolean isWritablePath(String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }
        if (file != null && file.exists() && file.canWrite()) {
            return true;
        }
        return false;
    }

    private boolean isDownloadAllowedOnMobile() {
        return NetworkHelper.getInstance().getNetworkType(
                BrowserController.getInstance().getContext()) != 1;
    }

    private int getStorageErrorMessage(String label) {
        // Example: "/storage/sdcard1/Download" matches the secondary prefix and gets the "other"
        // message. A label matching neither prefix keeps the generic unavailable message.
        int messageId = R.string.storage_device_unavailable;
        if (label.startsWith(DownloadConstants.STORAGE_PATH_PRIMARY)) {
            messageId = R.string.ystem_error_email_sdcard_phone;
        } else if (label.startsWith(DownloadConstants.STORAGE_PATH_SECONDARY)) {
            messageId = R.string.ystem_error_email_sdcard_other;
        }
        return messageId;
    }
}
