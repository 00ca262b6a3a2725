/*
 * Receives push messages through the Umeng intent service and turns each one into a system
 * notification in the push channel. onMessage resets the per-message state and parses the JSON
 * body into a UMessage. It then either copies the standard fields straight into a notification or
 * parses the custom JSON, which can ask for a big-text notification or for a big-picture one shown
 * once its image is on disk. The parsed values are kept in a ConfigInfo whose setters serve as
 * plain slots: title in version, text in author, after_open in description, url in email, activity
 * in iconUrl, picture URL in website and type in name. A notification is posted only if its
 * after_open target can be written into the click intent; click and dismiss both broadcast to
 * LYPushRecever with the raw message.
 */
package com.zalnotec.browser.extended.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.BigPictureStyle;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.DownloadTask;
import com.lorlenix.download.api.TaskCallback;
import com.lorlenix.download.api.TaskListListener;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.download.DownloadTaskManager;
import com.zalnotec.browser.model.data.ConfigInfo;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LYPushService extends UmengBaseIntentService{

    /**
     * Action set on every PendingIntent this service creates; LYPushRecever ignores broadcasts
     * that lack it.
     */
    public static final String RECEIVER_ACTION = "LYPushRecever";

    /**
     * Extra key on the picture download task; its value is currentPictureKey, which lets
     * PictureTaskListener pick that task out of an update.
     */
    public static final String PICTURE_KEY = "lypush_picture_key";

    public static final String AFTER_OPEN_KEY = "after_open";

    public static final String GO_APP_VALUE = "go_app";

    /**
     * Used twice: as the after_open value that asks to open a URL and as the extra key that
     * carries that URL.
     */
    public static final String GO_URL_KEY = "go_url";

    /**
     * Likewise used as the after_open value for opening an activity and as the extra key that
     * carries the activity name.
     */
    public static final String GO_ACTIVITY_KEY = "go_activity";

    /**
     * The activity names accepted in the activity field; any other name keeps a go_activity
     * notification from being posted.
     */
    public static final String FAVORITES_ACTIVITY = "FavoritesActivity";

    public static final String ADD_BOOKMARK_ACTIVITY = "AddBookmarkActivity";

    public static final String DOWNLOAD_ACTIVITY = "DownloadActivity";

    public static final String SETTING_ACTIVITY = "SettingActivity";

    public static final String EXTRA_MESSAGE = "extra_message";

    public static final String EXTRA_ACTION = "extra_action";

    public static final String EXTRA_ACTION_CLICK = "extra_action_click";

    public static final String EXTRA_ACTION_DISMISS = "extra_action_dismiss";

    private static final String IS_IMAGE_KEY = "isImage";

    private static final String TRUE_VALUE = "true";

    private static final String TYPE_KEY = "type";

    private static final String TITLE_KEY = "title";

    private static final String TEXT_KEY = "text";

    private static final String BIG_PICTURE_URL_KEY = "big_picture_url";

    private static final String URL_KEY = "url";

    private static final String ACTIVITY_KEY = "activity";

    private static final String BIG_TEXT_VALUE = "big_text";

    private static final String BIG_PICTURE_VALUE = "big_picture";

    /** Since API 26 a notification shows only in a channel */
    private static final String CHANNEL_ID = "push";

    /**
     * Static, so ids keep growing across service instances in one process; each posted push
     * notification takes the next one (10010, then 10011), and none replaces another.
     */
    private static int nextNotificationId = 10010;

    private static final int DEFAULT_VALUE = 0;

    /**
     * Last request code base handed out by createPendingIntent; it starts at 0 and never
     * decreases.
     */
    private static long lastRequestTime;

    /**
     * Per-message state: setup and handleMessage overwrite these fields on every onMessage, and
     * the notification helpers read them instead of taking parameters.
     */
    private Context context;
    private Builder builder;
    private ConfigInfo pushData;
    private NotificationManager notificationManager;
    private UMessage message;

    private String picturePath;



    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);

        setup(context);

        // A JSON error in the body or in the custom payload is printed and the message yields no
        // notification.
        try {
            handleMessage(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setup(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        pushData = new ConfigInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A new builder on each message means style, subtext or content text from an earlier
        // message cannot carry over.
        builder = new Builder(this.context, CHANNEL_ID);
    }

    private void handleMessage(Intent intent) throws JSONException {

        UMessage msg = parseMessage(intent);
        // Kept in a field because putMessageExtra later puts its raw JSON into both the click and
        // dismiss intents.
        message = msg;
        String customJsonString = msg.custom;
        // Messages with no custom payload use their standard title, text and after_open fields
        // directly.
        if (isCustomEmpty(customJsonString)) {
            showMessage(msg);
        }else {
            handleCustom(customJsonString);
        }
    }

    private UMessage parseMessage(Intent intent) throws JSONException {
        UMessage msg;
        // The payload arrives as a JSON string in the body extra; the JSONObject constructor
        // throws JSONException when that string is not valid JSON.
        String body = intent.getStringExtra("body");
        JSONObject json = new JSONObject(body);
        msg = new UMessage(json);
        return msg;
    }

    private boolean isCustomEmpty(String customJsonString) {
        return TextUtils.isEmpty(customJsonString) || 0 == customJsonString.length();
    }

    private void showMessage(UMessage msg) {
        fillDataFromMessage(msg);
        showNotification();

    }



    private void handleCustom(String customJsonString) throws JSONException {
        parseCustomJson(customJsonString);
        // big_text custom messages produce a notification at once, big_picture ones once their
        // picture is downloaded; other custom types are parsed and then dropped.
        if(isBigText()){
            buildBigTextNotification();
        }else if(isBigPicture()){
            downloadPicture(pushData.getWebsite());
        }
    }

    private void fillDataFromMessage(UMessage msg) {
        pushData.setVersion(msg.title);
        pushData.setAuthor(msg.text);
        pushData.setDescription(msg.after_open);
        pushData.setEmail(msg.url);
        pushData.setIconUrl(msg.activity);
        pushData.setEnabled(msg.play_vibrate);
        pushData.setAutoUpdate(msg.play_sound);
        pushData.setPinned(msg.play_lights);
    }

    private void parseCustomJson(String customJsonString) throws JSONException {

        JSONObject custom = new JSONObject(customJsonString);

        // getString throws JSONException when any of these seven keys is missing, so a custom
        // payload must carry all of them, even the ones its type does not use.
        String type = custom.getString(TYPE_KEY);
        String title = custom.getString(TITLE_KEY);
        String text = custom.getString(TEXT_KEY);
        String afterOpen = custom.getString(AFTER_OPEN_KEY);
        String bigPictureUrl = custom.getString(BIG_PICTURE_URL_KEY);
        String url = custom.getString(URL_KEY);
        String activity = custom.getString(ACTIVITY_KEY);

        pushData.setName(type);
        pushData.setVersion(title);
        pushData.setAuthor(text);
        pushData.setDescription(afterOpen);
        pushData.setWebsite(bigPictureUrl);
        pushData.setEmail(url);
        pushData.setIconUrl(activity);


    }

    private boolean isBigText() {
        // Needs a non-empty name slot (isTitleEmpty reads name, which holds the type), non-empty
        // text, and a trimmed type equal to big_text; for example " big_text " matches.
        return !isTitleEmpty() && !isTextEmpty() && BIG_TEXT_VALUE.equals(pushData.getName().trim());
    }

    private boolean isTextEmpty() {
        return TextUtils.isEmpty(pushData.getAuthor());
    }

    private boolean isBigPicture() {
        // Same rule with a non-empty picture URL instead of text and the type big_picture.
        return !isTitleEmpty() && !isPictureUrlEmpty() && BIG_PICTURE_VALUE.equals(pushData.getName().trim());
    }

    private boolean isTitleEmpty() {
        return TextUtils.isEmpty(pushData.getName());
    }

    private boolean isPictureUrlEmpty() {
        return TextUtils.isEmpty(pushData.getWebsite());
    }

    private void showNotification() {
        buildBaseNotification();
        sendNotification();
    }

    private void buildBaseNotification() {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
        builder.setSmallIcon(R.drawable.ic_stat_new);
        builder.setContentTitle(pushData.getVersion());
        builder.setTicker(pushData.getVersion());
        // Big-picture notifications put the text in the subtext line and every other kind puts it
        // in the content text; DEFAULT_ALL turns on the default sound, vibration and lights.
        if(isBigPicture())
            builder.setSubText(pushData.getAuthor());
        else
            builder.setContentText(pushData.getAuthor());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
    }

    private void buildBigTextNotification() {
        NotificationCompat.BigTextStyle style = createBigTextStyle();
        builder.setStyle(style);
        buildBaseNotification();
        sendNotification();
    }

    /**
     * Key of the latest picture download; it is static so PictureTaskListener can compare tasks
     * against it, and each new picture download replaces it.
     */
    static String currentPictureKey;

    /**
     * Decodes the file at picturePath, which resolvePicturePath set earlier; it is called right
     * away when the file is already present, or by PictureTaskListener after the download
     * completes.
     */
    public void showPictureNotification() {
        BigPictureStyle style = createBigPictureStyle(BitmapFactory.decodeFile(picturePath));
        builder.setStyle(style);
        buildBaseNotification();
        sendNotification();
    }

    private NotificationCompat.BigTextStyle createBigTextStyle() {

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        String title = pushData.getVersion();
        String content = pushData.getAuthor();
        style.setBigContentTitle(title);
        style.bigText(content);
        return style;
    }

    private NotificationCompat.BigPictureStyle createBigPictureStyle(Bitmap bitmap) {

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.setBigContentTitle(pushData.getVersion());
        style.bigPicture(bitmap);
        return style;

    }

    private void sendNotification(){
        Notification notification = builder.build();
        Intent intent = new Intent();
        // The notification is built first but posted only when addIntentExtras finds a usable
        // after_open target; otherwise it is dropped.
        if(addIntentExtras(intent)){
            setClickAction(notification, intent);
            setDismissAction(notification);
            int id = nextId();
            notificationManager.notify(id, notification);
        }
    }

    private boolean addIntentExtras(Intent intent){

        // Stops at the first helper that succeeds. With after_open go_activity and activity
        // SettingActivity, both extras are set and it returns true; with activity Foo the
        // after_open extra is still set, but the chain returns false and nothing is posted.
        return  addGoAppExtra(intent) || addGoActivityExtra(intent) || addGoUrlExtra(intent);
    }

    private boolean addGoAppExtra(Intent intent){
        boolean add = false;
        if(GO_APP_VALUE.equals(getAfterOpen())){
            intent.putExtra(AFTER_OPEN_KEY,GO_APP_VALUE);
            add = true;
        }
        return add;
    }

    private boolean addGoActivityExtra(Intent intent) {
        boolean add = false;
        // An empty activity slot skips the go_activity case entirely.
        if (!pushData.getIconUrl().isEmpty()) {
            if(GO_ACTIVITY_KEY.equals(getAfterOpen())){
                intent.putExtra(AFTER_OPEN_KEY,GO_ACTIVITY_KEY);
                add = addActivityExtra(intent);
            }
        }

        return add;
    }

    private boolean addGoUrlExtra(Intent intent){

        boolean add = false;
        if(!pushData.getEmail().isEmpty()){
            if(GO_URL_KEY.equals(getAfterOpen())){
                intent.putExtra(AFTER_OPEN_KEY,GO_URL_KEY);
                intent.putExtra(GO_URL_KEY,pushData.getEmail());
                add = true;
            }
        }

        return add;
    }

    private String getAfterOpen(){
        return pushData.getDescription();
    }

    private void setClickAction(Notification notification, Intent intent) {
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_CLICK);
        putMessageExtra(intent);
        // The click intent carries the after_open extras added by addIntentExtras, plus the click
        // action and the raw message.
        notification.contentIntent = createPendingIntent(intent);
    }

    private void setDismissAction(Notification notification) {
        // A new Intent without after_open extras, so a dismissed notification is only tracked and
        // opens nothing.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_DISMISS);
        putMessageExtra(intent);
        notification.deleteIntent = createPendingIntent(intent);
    }

    private void putMessageExtra(Intent intent) {
        // getRaw gives the message's original JSON, which LYPushRecever turns back into a UMessage
        // for tracking.
        intent.putExtra(EXTRA_MESSAGE, message.getRaw().toString());
        intent.setClass(context, LYPushRecever.class);
    }

    private PendingIntent createPendingIntent(Intent intent) {
        // Both the click and dismiss intents share this action so LYPushRecever accepts them; the
        // time-based request code plus FLAG_CANCEL_CURRENT keeps each one separate and current.
        // Both are built within the same millisecond, so the code moves on by one at least: with
        // the same code the dismiss intent would cancel the click intent.
        intent.setAction(RECEIVER_ACTION);
        // For example, with lastRequestTime 5000 and a clock reading of 5000, the code is 5001;
        // the int cast keeps only the low 32 bits of the time.
        long timeStamp = Math.max(System.currentTimeMillis(), lastRequestTime + 1);
        lastRequestTime = timeStamp;
        int requestCode = (int)timeStamp;
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private int nextId() {
        // Post-increment returns the current id and then advances the counter.
        return nextNotificationId ++;
    }


    /**
     * Copies the activity slot into the go_activity extra when it is one of the four known names;
     * any other name returns false and adds nothing.
     */
    private boolean addActivityExtra(Intent intent){
        boolean add = true;
        String activity = pushData.getIconUrl();
        if(FAVORITES_ACTIVITY.equals(activity)){
            intent.putExtra(GO_ACTIVITY_KEY,FAVORITES_ACTIVITY);
        }else if(ADD_BOOKMARK_ACTIVITY.equals(activity)){
            intent.putExtra(GO_ACTIVITY_KEY,ADD_BOOKMARK_ACTIVITY);
        }else if(DOWNLOAD_ACTIVITY.equals(activity)){
            intent.putExtra(GO_ACTIVITY_KEY,DOWNLOAD_ACTIVITY);
        }else if(SETTING_ACTIVITY.equals(activity)){
            intent.putExtra(GO_ACTIVITY_KEY,SETTING_ACTIVITY);
        }else{
            add = false;
        }
        return add;
    }


    private void downloadPicture(String url){

        // Without mounted external storage the picture is neither fetched nor shown, so the
        // message yields no notification.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String title = resolvePicturePath(url);
            // An empty result from findDownloadedFile means no file under this name is on disk
            // yet, so a download starts; otherwise the existing file is shown at once.
            if(TextUtils.isEmpty(DownloadTaskManager.getInstance().findDownloadedFile(title))){
                startPictureDownload(url,title);
            }else{
                showPictureNotification();
            }

        }

    }

    private void startPictureDownload(String url, String title) {
        DownloadTask task = new DownloadTask(title,url,picturePath);
        task.setCallback(downloadListener);
        task.setChecked(true);
        task.putExtra(IS_IMAGE_KEY, TRUE_VALUE);
        // A fresh time-based key ties this task to currentPictureKey, which PictureTaskListener
        // compares against each task's extra.
        currentPictureKey = String.valueOf(System.currentTimeMillis());
        task.putExtra(PICTURE_KEY,currentPictureKey);
        DownloadManager.getInstance().addListener(taskListener);
        DownloadManager.getInstance().addTask(task);
    }

    private TaskCallback downloadListener = new PictureDownloadListener(this);

    /**
     * Sets picturePath to the secondary directory joined with the guessed file name, so
     * "/sdcard/dl" and "a.jpg" give "/sdcard/dl/a.jpg"; it returns the file name, used as the
     * download title and as the key for finding an existing file.
     */
    private String resolvePicturePath(String originalUrl) {
        String dir = BrowserPrefs.getSecondaryDirectory();
        String title = DownloadTaskManager.getInstance().guessImageFileName(originalUrl);
        setPicturePath(dir,title);
        return title;
    }

    private void setPicturePath(String dir,String title) {
        picturePath = new StringBuilder(dir).append(File.separator).append(title).toString();
    }

    public static String getStringById(int id) {
        return BrowserApplication.getInstance().getResources().getString(id);
    }

    /**
     * Package-visible so PictureTaskListener can remove this same instance from DownloadManager.
     */
    TaskListListener taskListener = new PictureTaskListener(this);

}
