/*
 * Binds one download list row to a DownloadInfo task. update stores the task and icon resource,
 * switches which views are visible and then refreshes their content. Completed tasks show the
 * total size and completion date. Other tasks show progress, sizes, status text and an action
 * button whose icon comes from DownloadStatusManager and whose taps go to a DownloadButtonListener
 * reading task, actionButton and context from here. updateActionButton reads task and overrides
 * the date's visibility, so it belongs after update.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.download.DownloadStatusManager;
import com.zalnotec.browser.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Map;

public class DownloadItemHolder {
    /**
     * The context, actionButton and task fields are package-visible because DownloadButtonListener
     * reads them directly.
     */
    Context context;
    ImageView actionButton;
    DownloadInfo task;
    private ImageView iconView;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView sizeView;
    private TextView statusView;
    private TextView dateView;
    private TextView speedView;
    /**
     * Holds the drawable resource id passed to update as icon, shown on iconView; it is not the
     * task's download status.
     */
    private int status;
    /**
     * One listener per holder, attached to the button on each refresh of an unfinished task.
     */
    private View.OnClickListener actionListener = new DownloadButtonListener(this);

    public DownloadItemHolder(View view) {
        this.context = view.getContext();
        bindViews(view);
    }

    private void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.img_download_item_icon);
        titleView = (TextView) view.findViewById(R.id.tv_download_item_title);
        progressBar = (ProgressBar) view
                .findViewById(R.id.pb_download_progress);
        sizeView = (TextView) view.findViewById(R.id.tv_progress_info);
        statusView = (TextView) view.findViewById(R.id.tv_download_status);
        actionButton = (ImageView) view.findViewById(R.id.img_download_action);
        dateView = (TextView) view.findViewById(R.id.tv_download_success_date);
        speedView = (TextView) view.findViewById(R.id.tv_download_file_size);
    }

    /**
     * Visibility is switched before refresh so only the views for this state are filled.
     */
    public void update(DownloadInfo task, int icon) {
        this.task = task;
        status = icon;
        updateVisibility();
        refresh();
    }

    /**
     * Only views that differ between completed and in-progress rows are toggled here; dateView is
     * shown for completed rows.
     */
    private void updateVisibility() {
        if (isCompleted()) {
            progressBar.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            dateView.setVisibility(View.VISIBLE);
            speedView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
        }
    }

    /**
     * hidden hides both button and date whatever the status. A completed row hides the button but
     * keeps the date that updateVisibility showed, and an unfinished row shows the button and
     * hides the date.
     */
    public void updateActionButton(boolean hidden) {
        if (hidden) {
            actionButton.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
        } else if (isCompleted()) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.GONE);
        }
    }

    private void refresh() {
        updateTitleAndIcon();
        if (isCompleted()) {
            updateSpeedText();
            updateDateText();
        } else {
            updateProgress();
            updateSizeText();
            updateActionIcon();
            updateStatusText();
        }
    }

    private void updateTitleAndIcon() {
        titleView.setText(task.getTitle());
        iconView.setImageResource(status);
    }

    /**
     * Puts the total size, not a speed, into speedView; a negative total shows the unknown-size
     * text.
     */
    private void updateSpeedText() {
        String sizeStr;
        int size = task.getTotalSize();
        if (size < 0) {
            Resources resources = DownloadStatusManager.getInstance().getResources();
            sizeStr = resources.getString(R.string.unknow_size);
        } else{
            sizeStr = FormatUtils.formatSize(size);
        }
        speedView.setText(sizeStr);
    }

    @SuppressLint("SimpleDateFormat")
    private void updateDateText() {
        // The pattern depends on the completion time, so a formatter is built per call.
        long succeedTime = task.getSucceedTime();
        String pattern = getDateFormat(succeedTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        String dataText = dateFormat.format(succeedTime);
        dateView.setText(dataText);
    }

    /**
     * Dates in the current year drop the year: "MM.dd" rather than "yyyy.MM.dd".
     */
    private String getDateFormat(long time) {
        return FormatUtils.isSameYear(time) ? "MM.dd" : "yyyy.MM.dd";
    }

    private void updateActionIcon() {
        // The listener is reattached on every refresh; resolveIconId picks the icon for the task's
        // state from this map.
        Map<String, Integer> statusIcons = DownloadStatusManager.getInstance().getStatusIconsAlt();
        actionButton.setOnClickListener(actionListener);
        int iconResId = DownloadStatusManager.getInstance().resolveIconId(task, statusIcons);
        // -2 keeps the current icon
        if (-2 != iconResId) {
            actionButton.setImageResource(iconResId);
        }
    }

    /**
     * Any state other than MEDIA_MOUNTED counts as unmounted, including read-only media.
     */
    final boolean isStorageUnmounted() {
        String state = Environment.getExternalStorageState();
        return !state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Max is the total size and progress the bytes so far, both ints: a total of 2000 with 500
     * done fills a quarter of the bar. Once isFinished reports true, the bar is left as it was.
     */
    private void updateProgress() {
        boolean uncompleted = !DownloadStatusManager.getInstance().isFinished(task);
        if (uncompleted) {
            progressBar.setMax(task.getTotalSize());
            progressBar.setProgress(task.getBytesSoFar());
        }
    }

    /**
     * The size_progress string takes completed bytes first and then the total. The total becomes
     * the completed label whenever isFinished is true, even though the status is not
     * STATUS_COMPLETED.
     */
    private void updateSizeText() {
        int fmtResId = R.string.size_progress;
        Resources resources = DownloadStatusManager.getInstance().getResources();

        String total;
        if (DownloadStatusManager.getInstance().isFinished(task)) {
            total = resources.getString(R.string.completed_label);
        } else{
            total = FormatUtils.formatSize(task.getTotalSize());
        }
        String completed = FormatUtils.formatSize(task.getBytesSoFar());
        sizeView.setText(resources.getString(fmtResId, completed, total));
    }

    private void updateStatusText() {
        String statusInfo = DownloadStatusManager.getInstance().getStatusText(task);
        statusView.setText(statusInfo);
    }

    /**
     * Only STATUS_COMPLETED counts here; DownloadStatusManager.isFinished is a separate check used
     * for the progress views.
     */
    private boolean isCompleted() {
        return task.getStatus() == DownloadManager.STATUS_COMPLETED;
    }
}
