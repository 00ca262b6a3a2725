/*
 * Shows one custom-layout status-bar notification per download and keeps it in step with that
 * download's progress and status. The public create, update and cancel methods only queue a task
 * on one shared single-thread executor. That task then calls the matching ...Now method, which
 * lazily sets up the caches and the system NotificationManager and handles each DownloadInfo in
 * the list. RemoteViews and Notification objects are cached per download id, so createNotification
 * fills every field once and updateNotification refreshes only the changing parts before posting
 * the same objects again. Cancelling removes the system notification and both cache entries for
 * that download.
 */
package com.zalnotec.browser.extended.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.DownloadActivity;
import com.zalnotec.browser.utils.FileIconUtils;
import com.zalnotec.browser.utils.FileIntentUtils;
import com.zalnotec.browser.utils.FormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reached through getInstance only, since the constructor is private; the caches and manager field
 * are filled and changed from executor tasks, except in removeFromCache, which runs on its
 * caller's thread.
 */
public class DownloadNotificationManager {

    private static final String TAG = "GNDOWNLOAD";
    /** Since API 26 a notification shows only in a channel */
    private static final String CHANNEL_ID = "downloads";

    private static DownloadNotificationManager INSTANCE = new DownloadNotificationManager();
    /**
     * A single-thread executor runs queued tasks one at a time in submission order, so a create
     * queued before a cancel for the same download finishes first.
     */
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Null until the first task runs initNotificationManager.
     */
    private NotificationManager notificationManager;

    /**
     * Keyed by the download id as a decimal string (id 42 gives "42"); an entry lives from the
     * first create or update for that id until cancelNotification or removeFromCache removes it.
     */
    private HashMap<String,RemoteViews> remoteViewsCache;
    /**
     * Same keys as remoteViewsCache, so every post for one download reuses a single Notification
     * object.
     */
    private HashMap<String,Notification> notificationCache;

    private DownloadNotificationManager(){

    }

    public static DownloadNotificationManager getInstance(){
        return INSTANCE;
    }

    /**
     * Returns at once; the list reference is stored in the task and only iterated later on the
     * executor thread.
     */
    public void createNotifications(final List<DownloadInfo> list){
        CreateNotificationsTask task = new CreateNotificationsTask(this,list);
        EXECUTOR.execute(task);
    }

    /**
     * initialize must come first, because the per-download helpers dereference both caches and
     * notificationManager without null checks.
     */
    void createNotificationsNow(final List<DownloadInfo> list){
        initialize();
        for (DownloadInfo downloadInfo : list) {
            createNotification(downloadInfo);
        }
    }

    public void updateNotifications(final List<DownloadInfo> list){

        UpdateNotificationsTask task = new UpdateNotificationsTask(this,list);
        EXECUTOR.execute(task);

    }

    final void updateNotificationsNow(final List<DownloadInfo> list){
        initialize();
        for (DownloadInfo downloadInfo : list) {
            updateNotification(downloadInfo);
        }
    }

    public void cancelNotifications(final List<DownloadInfo> list){

        CancelNotificationsTask task = new CancelNotificationsTask(this,list);
        EXECUTOR.execute(task);

    }

    public void cancelNotificationsNow(final List<DownloadInfo> list){
        initialize();
        for (DownloadInfo downloadInfo : list) {
            cancelNotification(downloadInfo);
        }
    }

    /**
     * Each init step does nothing once its field is set, so calling this at the start of every
     * batch repeats no work after the first.
     */
    private void initialize(){
        initRemoteViewsCache();
        initNotificationCache();
        initNotificationManager();
    }

    private void initRemoteViewsCache(){
        if (remoteViewsCache == null)
            remoteViewsCache = new HashMap<>();
    }

    private void initNotificationCache(){
        if (notificationCache == null)
            notificationCache = new HashMap<>();
    }

    private void initNotificationManager(){
        if (notificationManager == null) {
            notificationManager = (NotificationManager) (BrowserApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE));
            // The channel is created once, together with the first manager lookup; low importance
            // lets download notifications show without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        BrowserApplication.getInstance().getString(R.string.txt_download_manager),
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    /**
     * Fills every view and field of the cached objects; notify comes last so the posted
     * notification carries all of these changes.
     */
    private void createNotification(DownloadInfo downloadInfo){

        RemoteViews views = getRemoteViews(downloadInfo);
        Notification notification = getNotification(downloadInfo);
        setIconView(downloadInfo,views);
        setTitleText(downloadInfo,views);
        setProgress(downloadInfo,views);
        setStatusText(downloadInfo,views);
        setActionText(downloadInfo,views);
        setActionIcon(downloadInfo,views);
        setNotificationIcon(notification);
        setNotificationFlags(downloadInfo,notification);
        setClickIntent(downloadInfo,views);
        setContentIntent(downloadInfo,notification);
        setContentView(notification,views);
        notify(downloadInfo,notification);

    }

    /**
     * Returns the cached views for this download, or inflates a new item_notification layout and
     * caches it, so later updates change the same views object.
     */
    private RemoteViews getRemoteViews(DownloadInfo downloadInfo) {

        RemoteViews views = remoteViewsCache.get(String.valueOf(downloadInfo.getDownloadId()));
        if(views == null){
            views = new RemoteViews(BrowserApplication.getInstance().getPackageName(), R.layout.item_notification);
            remoteViewsCache.put(String.valueOf(downloadInfo.getDownloadId()),views);
        }
        return views;
    }

    private Notification getNotification(DownloadInfo downloadInfo){
        Notification notification = notificationCache.get(String.valueOf(downloadInfo.getDownloadId()));
        if(notification == null){
            // From API 26 the Notification is built with CHANNEL_ID because it needs a channel to
            // show; earlier versions use a bare Notification whose public fields the setters below
            // fill directly.
            notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(BrowserApplication.getInstance(), CHANNEL_ID).build()
                    : new Notification();
            notificationCache.put(String.valueOf(downloadInfo.getDownloadId()),notification);
        }
        return notification;
    }

    /**
     * Only progress, status text and action text change here; icon, title, action icon, flags and
     * both intents keep whatever the last createNotification set for this download.
     */
    private void updateNotification(DownloadInfo downloadInfo) {

        RemoteViews views = getRemoteViews(downloadInfo);
        Notification notification = getNotification(downloadInfo);
        setProgress(downloadInfo,views);
        setStatusText(downloadInfo,views);
        setActionText(downloadInfo,views);
        setContentView(notification,views);
        notify(downloadInfo, notification);

    }

    //////////////////////////////
    //
    //  Apply updates to notif
    //
    //////////////////////////////

    private void setIconView(DownloadInfo downloadInfo, RemoteViews views) {
        views.setImageViewResource(R.id.notification_file_type,
                FileIconUtils.getIconResource(downloadInfo.getLocalPath()));
    }

    private void setTitleText(DownloadInfo downloadInfo, RemoteViews views) {
        views.setTextViewText(R.id.notification_title,
                        downloadInfo.getTitle());
    }

    private void setProgress(DownloadInfo downloadInfo, RemoteViews views) {
        // Once the download counts as finished the bar is left alone and keeps its last values;
        // otherwise it is determinate, with the total size as maximum and bytes so far as
        // progress.
        if (!DownloadStatusManager.getInstance().isFinished(downloadInfo)) {
            views.setProgressBar(R.id.notification_progress_bar,
                    downloadInfo.getTotalSize(), downloadInfo.getBytesSoFar(), false);
        }
    }

    private void setStatusText(DownloadInfo downloadInfo, RemoteViews views) {
        // Status 8 is given the completed-status text and, in setActionText, an empty action label.
        if(downloadInfo.getStatus() == DownloadManager.STATUS_COMPLETED){
            views.setTextViewText(R.id.notification_status,
                    DownloadStatusManager.getInstance().getResources().getString(R.string.status_successful));
        }else {
            // The download_progress string gets the formatted bytes so far and, as second
            // argument, the formatted total size, or the download_success text if the download
            // already counts as finished.
            Resources res = DownloadStatusManager.getInstance().getResources();
            String totalBytes = FormatUtils.formatSize(
                    downloadInfo.getTotalSize());
            String currentBytes = DownloadStatusManager.getInstance().isFinished(downloadInfo) ?
                    res.getString(R.string.download_success) : totalBytes;
            views.setTextViewText(R.id.notification_status,
                    res.getString(R.string.download_progress,
                            FormatUtils.formatSize(
                                    downloadInfo.getBytesSoFar()),
                            currentBytes));
        }

    }

    private void setActionText(DownloadInfo downloadInfo, RemoteViews views) {
        if(downloadInfo.getStatus() == DownloadManager.STATUS_COMPLETED){
            views.setTextViewText(R.id.notification_action_text,null);
        }else {
            views.setTextViewText(R.id.notification_action_text,
                    DownloadStatusManager.getInstance().getStatusText(downloadInfo));
        }
    }

    private void setActionIcon(DownloadInfo downloadInfo, RemoteViews views) {
        int iconId = DownloadStatusManager.getInstance().resolveIconId(downloadInfo,
                DownloadStatusManager.getInstance().getStatusIcons());
        // Because the views are cached and reused, a status with no icon must be blanked
        // explicitly with a transparent color, or the previous status icon would stay visible.
        if(iconId == DownloadConstants.CODE_NOT_APPLICABLE){
            views.setImageViewResource(R.id.notification_action,android.R.color.transparent);
        }else
            views.setImageViewResource(R.id.notification_action, iconId);
    }

    private void setNotificationIcon(Notification notification) {
        // A small icon is required for the system to show the notification.
        notification.icon = R.mipmap.icon;
    }

    private void setNotificationFlags(DownloadInfo downloadInfo, Notification notification) {
        notification.flags = getFlags(downloadInfo);
    }

    private void setClickIntent(DownloadInfo downloadInfo, RemoteViews view) {

        // The receiver gets the id, status and reason as they were when this notification was last
        // created, since updateNotification does not rebuild this intent.
        Intent clickIntent = new Intent(BrowserApplication.getInstance(), DownloadNotifiClickReveiver.class);
        clickIntent.setAction("com.zalnotec.browser.download.DownloadNotifiClickReveiver");
        clickIntent.putExtra("download_id", downloadInfo.getDownloadId());
        clickIntent.putExtra("download_status", downloadInfo.getStatus());
        clickIntent.putExtra("download_reason", downloadInfo.getReason());

        // Request code is the download id so each download's click PendingIntent differs
        // and carries the latest id, status and reason extras.
        int requestCodeForClick = downloadInfo.getDownloadId();
        view.setOnClickPendingIntent(R.id.notification_action,
                PendingIntent.getBroadcast(BrowserApplication.getInstance(), requestCodeForClick,
                        clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void setContentIntent(DownloadInfo downloadInfo, Notification notification) {

        Intent openIntent;
        // A completed download opens its file; every other status opens the download list screen.
        if(downloadInfo.getStatus() == DownloadManager.STATUS_COMPLETED)
            openIntent = FileIntentUtils.createOpenIntent(downloadInfo.getLocalPath());
        else
            openIntent = new Intent(BrowserApplication.getInstance(), DownloadActivity.class);

        // setFlags replaces any flags the open intent already carried; FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity starts outside any existing activity task.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Download-id request code keeps this content intent distinct from ones created for
        // other downloads.
        int requestCodeForOpen = downloadInfo.getDownloadId();

        // FLAG_CANCEL_CURRENT drops the earlier PendingIntent with this request code, so when
        // createNotification runs again for a download, the old target does not linger.
        notification.contentIntent = PendingIntent
                .getActivity(BrowserApplication.getInstance(), requestCodeForOpen,
                            openIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    private void setContentView(Notification notification, RemoteViews views) {
        notification.contentView = views;
    }

    private void notify(DownloadInfo downloadInfo, Notification notification) {
        int notificationId = toNotificationId(downloadInfo.getDownloadId());
        // Exceptions from the system notify call are caught and ignored, so one failed post does
        // not end the loop over the rest of the batch.
        try {
            notificationManager.notify(notificationId, notification);
        }catch (Exception e){

        }
    }


    //////////////////////////////
    //
    //  Helper Functions
    //
    //////////////////////////////

    private int toNotificationId(int downloadId){
        // Offsets download ids by 100, for example download 7 becomes notification 107;
        // cancelNotification uses the same mapping to reach the posted notification.
        return downloadId + 100;
    }

    private int fromNotificationId(int notificationId){
        return notificationId - 100;
    }
    private int getFlags(DownloadInfo downloadInfo) {
        int status = downloadInfo.getStatus();
        // Every status except STATUS_DOWNLOADING gets FLAG_AUTO_CANCEL, so tapping removes it; a
        // running download gets FLAG_NO_CLEAR alone, which replaces auto-cancel and keeps it from
        // being cleared.
        int flags = Notification.FLAG_AUTO_CANCEL;
        switch (status){
            case DownloadManager.STATUS_DOWNLOADING:
                flags = Notification.FLAG_NO_CLEAR;
                break;
        }

        return flags;

    }

    private void cancelNotification(DownloadInfo downloadInfo) {
        int notificationId = toNotificationId(downloadInfo.getDownloadId());
        notificationManager.cancel(notificationId);
        // Dropping both cache entries means a later create for the same id starts from a newly
        // inflated layout and a new Notification.
        String key = String.valueOf(downloadInfo.getDownloadId());
        remoteViewsCache.remove(key);
        notificationCache.remove(key);
    }

    /**
     * Unlike the other public methods this runs at once on the caller's thread; the null checks
     * let it run before any task has initialized the caches, and ids with no cached entry are
     * skipped.
     */
    public void removeFromCache(List<DownloadInfo> list){
        String key;
        for(DownloadInfo downloadInfo:list){
            key = String.valueOf(downloadInfo.getDownloadId());
            if(remoteViewsCache != null && remoteViewsCache.containsKey(key)){
                remoteViewsCache.remove(key);
            }

            if(notificationCache != null && notificationCache.containsKey(key)){
                notificationCache.remove(key);
            }
        }
    }
}
