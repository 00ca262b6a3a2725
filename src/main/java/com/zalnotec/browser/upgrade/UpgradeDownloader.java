/*
 * Singleton that downloads an upgrade APK over HTTP on one background thread. The three public
 * entry points check connectivity and pass a type code to submitDownload. submitDownload skips
 * items with no URL, logs a start event and queues a DownloadTask, which calls downloadFile and
 * then installs or prompts. downloadFile deletes any earlier file at the target, streams the
 * response into ApkFileManager and returns the saved path, or null.
 */
package com.zalnotec.browser.upgrade;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.utils.ApkFileManager;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.NetworkHelper;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpgradeDownloader {
    private static final String TAG = "UpgradeDownloader";
    private static UpgradeDownloader instance;
    /**
     * One worker thread, so the downloads and APK deletions submitted here run one after another
     * in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static UpgradeDownloader getInstance() {
        if (instance == null) {
            instance = new UpgradeDownloader();
        }
        return instance;
    }

    // download when online, then ask before installing
    public void downloadSilently(Context context, AppUpItem item) {
        if (NetworkHelper.getInstance().isNetworkAvailable(context))
            submitDownload(context, item, 1);
    }

    // download when online, then install directly
    public void downloadAndPrompt(Context context, AppUpItem item) {
        if (NetworkHelper.getInstance().isNetworkAvailable(context))
            submitDownload(context, item, 0);
    }

    // warn when offline, otherwise download and install directly
    public void downloadOrWarn(Context context, AppUpItem item) {
        if (!NetworkHelper.getInstance().isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.check_network_label, Toast.LENGTH_SHORT).show();
        } else {
            submitDownload(context, item, 2);
        }
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private void submitDownload(Context context, AppUpItem item, int type) {
        String url = item.getDownloadUrl();
        // A null or empty download URL returns silently, with no event logged and no task queued.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StatisticsHelper.onEventApp("update_download_start");
        // The type travels with the task: 0 and 2 install right after the download, and 1 shows an
        // install dialog first.
        executor.submit(new DownloadTask(this, url, type, item, context));
    }

    String downloadFile(String url, String path, String fileName) {
        Logger.debug(TAG, "downFile----path = " + path + "/n fileName = " + fileName);
        System.out.println("downFile");
        InputStream inputStream = null;
        String res = null;
        try {
            ApkFileManager upgradeFileManager = new ApkFileManager();
            // With path d/f and fileName u.apk this is the external storage root followed by
            // /d/f/u.apk; a file already there is deleted before the new download.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + path + File.separator + fileName;
            if (upgradeFileManager.exists(filePath)) {
                File file = new File(filePath);
                upgradeFileManager.delete(file);
                System.out.println("exits " + filePath);
            }
            // openStream returns null on failure, and that null is still passed to save; res stays
            // null unless save returns a file.
            inputStream = openStream(url);
            System.out.println("inpustStream:" + inputStream);
            File file = upgradeFileManager.save(path, fileName, inputStream);
            if (file != null) {
                res = file.getPath();
                StatisticsHelper.onEventApp("update_download_succeed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here whether or not save succeeded.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Returns the connection's input stream, or null when the URL is malformed or an IOException
     * occurs. The cast assumes an http or https URL; any other kind throws past these catches.
     */
    public static InputStream openStream(String urlString) {
        InputStream is = null;
        URL url = null;
        try {
            url = new URL(urlString);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            is = httpConnection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }
}
