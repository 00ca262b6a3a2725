/*
 * Shows the browser's current screenshot with save, share and close buttons and writes that bitmap
 * to external storage on a worker thread. A click reaches saveLocal, shareScreenshot or
 * clearBitmap through ScreenShotClickListener; a save builds a path and starts a SaveImageTask,
 * which posts the path, success flag and mode to saveHandler. SaveResultHandler then calls
 * showSaveResult, onShareReady or notifyCallback and always clearBitmap, so the worker thread
 * reads the bitmap, the handler's thread releases it, and it serves a single save. saveForCallback
 * saves without progress and reports through the callback from setSaveImageCallBack.
 */
package com.zalnotec.browser.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.downloadtrace.Util;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.extended.share.SharePanel;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.BitmapHelper;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图界面显示及保存
 */
public class ScreenShotView extends LinearLayout implements ThemeAware {
    /**
     * The mode codes are sent as the message what value; SaveResultHandler matches the literals 1,
     * 2 and 3, so changing these breaks the routing.
     */
    private static final int MODE_SAVE_LOCAL = 1;
    private static final int MODE_SHARE = 2;
    private static final int MODE_SAVE_CALLBACK = 3;
    private static final String PNG_EXTENSION = ".png";
    private static final String SHOT_FILE_NAME = "browser_shot.png";

    /**
     * Passed as the compress quality: 50 for local and callback saves, 100 for shares.
     */
    private static final int QUALITY_LOCAL = 50;
    private static final int QUALITY_SHARE = 100;

    private static final String KEY_SAVE_SUCCESS = "save_success";
    private static final String KEY_SAVE_IMAGE_PATH = "save_image_path";

    private Context context;

    private Dialog dialog;
    private ImageView imageView;
    private LinearLayout buttonBar;
    private TextView saveButton;
    private TextView shareButton;
    private TextView closeButton;
    private ProgressDialog progressDialog = null;
    /**
     * Set once in the constructor from the controller's screenshot and nulled by clearBitmap,
     * after which writeBitmap returns false.
     */
    private Bitmap bitmap = null;
    private String screenshotPrefix;
    private SaveImageCallback callback;
    private static final String TAG = "ScreenShotView";

    /**
     * Created during construction, so it handles messages on the thread that built the view;
     * worker threads post save results here.
     */
    Handler saveHandler = new SaveResultHandler(this);

    /**
     * Constructor.
     *
     * @param context The Context of application.
     */
    public ScreenShotView(final Context context, final Dialog dialog) {
        // initViews must run before showScreenshot and refreshTheme, because both use the views it
        // looks up.
        super(context);
        this.context = context;
        this.dialog = dialog;
        initStrings();
        initViews();
        showScreenshot();
        createProgressDialog();
        refreshTheme();
    }

    private void initStrings() {
        screenshotPrefix = CommonUtils.getStringResource(R.string.screenshot_prefix);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.screen_shot, this);

        imageView = (ImageView) findViewById(R.id.screenshot_image);
        buttonBar = (LinearLayout) findViewById(R.id.screenshot_bar);
        saveButton = (TextView) findViewById(R.id.screenshot_save);
        shareButton = (TextView) findViewById(R.id.screenshot_share);
        closeButton = (TextView) findViewById(R.id.screenshot_close);
        // The shared listener comes from a field initializer, which Java runs before the
        // constructor body, so it is already non-null here.
        saveButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new ScreenShotClickListener(this);

    final void saveLocal() {
        // Without mounted external storage no thread starts and the bitmap is kept; only a toast
        // is shown.
        if (!DeviceInfo.isExternalStorageMounted()) {
            String text = context.getString(R.string.storage_not_ready);
            CommonUtils.showShortToast(context, text);
        } else {
            // Local saves go to one fixed file name in the storage root.
            saveImage(DeviceInfo.getExternalStoragePath(), MODE_SAVE_LOCAL);
        }
    }

    final void shareScreenshot() {
        if (!DeviceInfo.isExternalStorageMounted()) {
            String text = context.getString(R.string.storage_not_ready);
            CommonUtils.showShortToast(context, text);
        } else {
            // Shares write into a timestamped file under the screenshots directory instead.
            shareImage(DeviceInfo.getExternalStoragePath());
        }
    }

    /**
     * Public entry for other code: it makes the same storage check, but mode 3 skips the progress
     * dialog and reports through the callback.
     */
    public void saveForCallback() {
        if (!DeviceInfo.isExternalStorageMounted()) {
            String text = context.getString(R.string.storage_not_ready);
            CommonUtils.showShortToast(context, text);
        } else {
            saveImage(DeviceInfo.getExternalStoragePath(), MODE_SAVE_CALLBACK);
        }
    }

    private void showScreenshot() {
        BrowserController controller = BrowserController.getInstance();
        // If the controller returns null, the view shows nothing and writeBitmap later reports
        // failure without writing.
        bitmap = controller.getScreenshot();
        imageView.setImageBitmap(bitmap);
    }

    private void createProgressDialog() {
        String progressMessage = context.getString(R.string.progress_saving_image);
        progressDialog = DialogHelper.createProgressDialog(context, progressMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and releases the bitmap, then still passes the event on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            clearBitmap();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 保存位图
    private void saveImage(String storization, int mode) {
        String fullFilePath = buildSavePath(storization);
        // Callback saves show no progress dialog; notifyCallback still calls hideProgress, which
        // does nothing when none is showing.
        if (mode != MODE_SAVE_CALLBACK) {
            showProgress();
        }
        synchronized (this) {
            // The write runs on a new thread, and the result comes back as a message with this
            // mode as its what value.
            new Thread(new SaveImageTask(this, fullFilePath, QUALITY_LOCAL, mode)).start();
        }
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void shareImage(String storization) {
        String fullFilePath = buildSharePath(storization);
        synchronized (this) {
            // Share writes use quality 100 and show no progress dialog, though onShareReady hides
            // one if it is showing.
            new Thread(new SaveImageTask(this, fullFilePath, QUALITY_SHARE, MODE_SHARE)).start();
        }
    }

    private String buildSavePath(String storization) {
        StringBuilder filePath = new StringBuilder();
        // For a storage path /sdcard the result is /sdcard/browser_shot.png.
        filePath.append(storization).append(File.separator).append(SHOT_FILE_NAME);
        return filePath.toString();
    }

    private String buildSharePath(String storization) {
        StringBuilder dir = buildShotDir(storization);
        // The directory is created before the file name is appended, so the builder still holds
        // only the directory at this point.
        ensureDirectory(dir);

        Time time = new Time();
        // The name is the prefix followed by year, 1-based month (Time months start at 0), day,
        // hour, minute and second as plain numbers with no separators, then .png.
        time.setToNow();
        dir.append(File.separator)
           .append(screenshotPrefix)
           .append(time.year)
           .append((time.month + 1))
           .append(time.monthDay)
           .append(time.hour)
           .append(time.minute)
           .append(time.second)
           .append(PNG_EXTENSION);
        return dir.toString();
    }

    /**
     * Builds storage/shots-dir/prefix, so the prefix appears both as the last folder name and at
     * the start of each shared file name.
     */
    private StringBuilder buildShotDir(String storization) {
        StringBuilder dir = new StringBuilder();
        dir.append(storization).append(File.separator)
           .append(CommonUtils.getStringResource(R.string.paths_shots_dir))
           .append(File.separator).append(screenshotPrefix);
        return dir;
    }

    /**
     * Failures are only logged; if the directory is missing, writeBitmap later fails to open the
     * file and returns false.
     */
    private void ensureDirectory(StringBuilder dir) {
        try {
            File dirFile = new File(dir.toString());
            if (!dirFile.exists()) {
                if (dirFile.mkdirs()) {
                    Logger.debug(TAG, "mkdir dir.mkdirs()");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the worker thread. A null bitmap returns false without touching the file;
     * otherwise the result is true only when opening, compressing and flushing throw nothing.
     */
    boolean writeBitmap(String fullFilePath, int quality) {
        boolean success = false;
        if (bitmap != null) {
            FileOutputStream os = null;
            try {
                File file = new File(fullFilePath);
                if (file.createNewFile()) {
                }
                // FileOutputStream truncates an existing file, so a repeated local save replaces
                // the previous image.
                os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
                os.flush();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        // Once opened, the stream is closed on every path; a close failure is only
                        // printed and does not change the result.
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

    /**
     * Runs on the handler thread. On success the file goes to the media scanner and the toast
     * shows a display form of the path; otherwise a failure toast is shown.
     */
    void showSaveResult(String fullFilePath, boolean success) {
        hideProgress();
        String toast;
        if (success) {
            DeviceInfo.scanMediaFile(fullFilePath);
            String displayPath = Util.getDisplayPath(BrowserApplication.getInstance(),
                    fullFilePath);
            toast = context.getString(R.string.image_save_path_toast_text, displayPath);
        } else {
            toast = context.getString(R.string.image_save_failed_toast_text);
        }
        CommonUtils.showShortToast(context, toast);
    }

    /**
     * Beyond hiding progress, this does nothing when no callback has been set through
     * setSaveImageCallBack.
     */
    void notifyCallback(String fullFilePath, boolean success) {
        hideProgress();
        if (callback != null) {
            callback.onImageSaved(fullFilePath, success);
        }
    }

    final void onShareReady(String fullFilePath, boolean success) {
        hideProgress();
        File shareFile = new File(fullFilePath);
        // Requires the file to still exist as well as the success flag before opening the share
        // panel.
        if (success && shareFile.exists()) {
            shareFile(shareFile);
        } else {
            String toast = context.getString(R.string.image_save_failed_toast_text);
            CommonUtils.showShortToast(context, toast);
        }
    }

    private void shareFile(File file) {
        String chooserTitle = context.getString(R.string.share_panel_chooser_title);
        ShareContent content = new ShareContent();
        content.setType(1);
        content.setImagePath(file.getPath());
        // The share panel is a shared instance, so its content is set first and the dialog is then
        // shown with that content.
        SharePanel.getInstance().setShareContent(content);
        SharePanel.getInstance().showDialog(chooserTitle);
    }

    final void clearBitmap() {
        // The image view drops its reference before the bitmap goes to BitmapHelper.recycleBitmap;
        // nulling the field makes any later writeBitmap return false.
        imageView.setImageBitmap(null);
        BitmapHelper.recycleBitmap(bitmap);
        bitmap = null;
    }

    final void dismissDialog() {
        // Only a showing dialog is dismissed; the field is then nulled so later calls, such as
        // onKeyDown after a click, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reapplies the three button labels from string resources, skipping any button that is still
     * null.
     */
    public void refreshLabels() {
        if (saveButton != null) {
            saveButton.setText(R.string.screenshot_save);
        }
        if (closeButton != null) {
            closeButton.setText(R.string.close);
        }
        if (shareButton != null) {
            shareButton.setText(R.string.screenshot_share);
        }
    }

    @Override
    public void refreshTheme() {
        // Only night mode changes anything here, setting the bar background and text colour;
        // otherwise the inflated defaults stay.
        if (!isNightMode()) {
            return;
        }
        applyBackground();
        applyTextColor();
    }

    private void applyBackground() {
        buttonBar.setBackgroundResource(R.drawable.zdb_bg_dialog);
    }

    private void applyTextColor() {
        int color = context.getResources().getColor(R.color.night_mode_text);
        saveButton.setTextColor(color);
        shareButton.setTextColor(color);
        closeButton.setTextColor(color);
    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

    /**
     * notifyCallback reads this field when the result arrives, so it must be set before a callback
     * save completes.
     */
    public void setSaveImageCallBack(SaveImageCallback callback){
        this.callback = callback;
    }
}
