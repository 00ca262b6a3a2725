/*
 * Singleton that registers a DownloadTaskListener with the download manager when it is built, and
 * runs download UI flows. These flows are a rename dialog for a link download, image downloads
 * gated by DownloadManagerHelper, toasts for completed tasks while the app is in the foreground,
 * and a name lookup in the secondary directory. The currentTask field is shared:
 * DownloadTaskListener writes it and OpenFileClickListener reads it.
 */
package com.zalnotec.browser.extended.download;

import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.TaskListListener;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.downloadtrace.Util;
import com.zalnotec.browser.extended.dialog.RenameDialog;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.FileIntentUtils;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.io.File;
import java.util.List;

public class DownloadTaskManager {
    private static DownloadTaskManager INSTANCE = new DownloadTaskManager();
    /**
     * Package-private and null until the first open-file dialog is shown.
     */
    DownloadInfo currentTask;
    /**
     * Field initializers run before the constructor body, so the listener exists when it is
     * registered.
     */
    private TaskListListener listener = new DownloadTaskListener(this);
    private RenameDialog dialog;

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    private DownloadTaskManager() {
        // Only INSTANCE calls this, so the listener is registered once.
        DownloadManager.getInstance().addListener(listener);
    }

    void onTasksUpdated(List<DownloadInfo> targetList) {
        // In the background, completed tasks get no toast or statistics event from here.
        if (BrowserApplication.getInstance().isAppForeground()) {
            notifyCompletedTasks(targetList);
        }
    }

    private void notifyCompletedTasks(List<DownloadInfo> targetList) {
        for (int i = 0; i < targetList.size(); i++) {
            DownloadInfo task = targetList.get(i);
            // 8: 下载成功
            if (DownloadManager.STATUS_COMPLETED == task.getStatus()) {
                String path = task.getLocalPath();
                // A path with an extension gets the "saved to file" text. Otherwise the text names
                // the task title and its folder.
                String message = FileIntentUtils.hasExtension(path) ?
                        buildPathMessage(path) : buildTaskMessage(task);
                // Each completed file is scanned here as well as in DownloadTaskListener.
                DeviceInfo.scanMediaFile(path);
                Toast.makeText(BrowserApplication.getInstance(),
                        message, Toast.LENGTH_SHORT).show();
                StatisticsHelper.onEventApp("download_succeed");
            }
        }
    }

    private String buildPathMessage(String path) {
        return BrowserApplication.getInstance().getResources().getString(
                R.string.download_save_to_file,
                Util.getDisplayPath(BrowserApplication.getInstance(), path));
    }

    private String buildTaskMessage(DownloadInfo info) {
        Resources resources = BrowserApplication.getInstance().getResources();
        String path = info.getLocalPath();
        String displayPath = Util.getDisplayPath(BrowserApplication.getInstance(), path);
        return resources.getString(R.string.download_save_to_folder,
                info.getTitle(), displayPath);
    }

    /**
     * 显示询问对话框
     *
     * @param url 下载地址
     * @param contentDisposition 内容处理
     * @param mimetype mimetype
     */
    public void showConfirmDialog(String url, String contentDisposition, String mimetype) {
        // Nothing is shown when the controller forbids dialogs or the previous rename dialog is
        // still on screen. The field keeps the last dialog built.
        if (!BrowserController.getInstance().canShowDialog() ||
                (dialog != null && dialog.isShowing())) {
            return;
        }
        // URLUtil.guessFileName derives the suggested name from the URL, the Content-Disposition
        // header and the MIME type.
        String recommendedFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        dialog = new RenameDialog(BrowserController.getInstance().getActivity(),
                url, recommendedFileName);
        dialog.setTitle(R.string.dialog_downloading_title);
        dialog.build().show();
    }

    public void startImageDownload(String url) {
        // The download path preference serves as the label that the writability and space checks
        // use.
        if (DownloadManagerHelper.getInstance().canStartDownload(getDownloadDirectoryLabel())) {
            String fileName = guessImageFileName(url);
            if (!TextUtils.isEmpty(fileName)) {
                Logger.info(TAG, "enqueueTask() fileName = " + fileName);
                // true becomes the "true" EXTRA_IS_IMAGE value on the task.
                DownloadManagerHelper.getInstance().enqueueDownload(url, fileName, true);
            }
        }
    }

    private String getDownloadDirectoryLabel() {
        return BrowserPrefs.getDownloadPath();
    }

    /**
     * 根据图片Url猜测文件名称
     *
     * @param url 图片url
     * @return 图片可能的文件名称
     */
    public String guessImageFileName(String url) {
        // The default name is current time in milliseconds plus ".jpg". It is kept when the URL
        // has no '/' past index 0.
        String fileName = System.currentTimeMillis() + DownloadConstants.JPG_EXTENSION;
        int lastSeparatorIndex = url.lastIndexOf(DownloadConstants.PATH_SEPARATOR);
        int queryStartIndex = url.indexOf(DownloadConstants.QUERY_SEPARATOR);
        if (lastSeparatorIndex > 0) {
            if (queryStartIndex > (lastSeparatorIndex + 1)) {
                fileName = url.substring(lastSeparatorIndex + 1,
                        queryStartIndex);
            } else {
                fileName = url.substring(lastSeparatorIndex + 1);
            }
        }
        // ".jpg" is appended whenever FileIntentUtils.hasExtension reports none.
        if (!FileIntentUtils.hasExtension(fileName)) {
            fileName += DownloadConstants.JPG_EXTENSION;
        }
        return fileName;
    }

    public String findDownloadedFile(String fileName) {
        String filePath = null;
        /* 外部存储是否已挂载 */
        boolean isLoad = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Returns null when external storage is not mounted.
        if (!isLoad) {
            return filePath;
        }
        String secondary_dir = BrowserPrefs.getSecondaryDirectory();
        File file = new File(secondary_dir);
        if (file.isDirectory()) {
            File[] sectary_dir =  file.listFiles();
            if (sectary_dir != null) {
                for (File f : sectary_dir) {
                    // Matches when fileName appears anywhere in an entry's name. It returns the
                    // bare name of the first match in listFiles order, which File does not
                    // guarantee.
                    if (f.getName().lastIndexOf(fileName) > -1) {
                        return f.getName();
                    }
                }
            }
        }
        // Null also when the directory is missing, cannot be listed, or holds no match.
        return null;
    }

    private static final String TAG = "LYDOWNLOAD";
}
