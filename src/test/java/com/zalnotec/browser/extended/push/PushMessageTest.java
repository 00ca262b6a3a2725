/*
 * Feeds push messages to LYPushService the way the push SDK does, then checks the notifications
 * that get posted and fires their content and delete intents. push() starts the service with the
 * JSON in extra "body" and idles every live looper, so the posting has finished when it returns.
 * send() fires a PendingIntent and returns the activity it started, and tracked() reads the click
 * and dismiss reports logged under "UTrack". The picture test also brings up a loopback server and
 * the download engine, because the picture is downloaded before the notification is posted.
 */
package com.zalnotec.browser.extended.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lorlenix.download.api.DownloadManager;
import com.sun.net.httpserver.HttpServer;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.activity.AddBookmarkActivity;
import com.zalnotec.browser.activity.DownloadActivity;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.activity.SettingActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.download.DownloadTestSupport;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.view.Tab;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Push messages as the push SDK hands them to LYPushService (the message JSON in extra "body"):
 * the notification each kind posts, and what a tap or a dismissal of it does through LYPushRecever.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Robolectric gives each test a new application, so the fields are set again before every
     * test.
     */
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void plainMessageOpensItsUrlOnTapAndReportsTapAndDismissal() throws Exception {
        // A plain message puts its fields directly in "body", unlike custom(), which wraps a
        // payload string.
        push("{\"msg_id\":\"m1\",\"body\":{\"title\":\"News\",\"text\":\"Read it\","
                + "\"after_open\":\"go_url\",\"url\":\"http://news.example/a\"}}");
        Notification notification = onlyNotification();
        assertEquals("push", notification.getChannelId());
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent opened = send(notification.contentIntent);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.example/a", opened.getDataString());
        // The extra the browser uses to send the back key to the home page, as checked on the tab
        // below.
        assertTrue(opened.getBooleanExtra("back_to_navigation", false));
        // Reports are logged in order, so the click is entry 0 and the later dismissal is entry 1.
        assertTrue(tracked().get(0).startsWith("click: {\"msg_id\":\"m1\""));
        // the browser opens the URL in a web tab whose back key returns to the home page
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup();
        ShadowLooper.idleMainLooper();
        Tab tab = BrowserController.getInstance().getCurrentTab();
        assertEquals("http://news.example/a", shadowOf(tab.getWebView()).getLastLoadedUrl());
        assertEquals(Tab.TabWebFromType.FROM_NAVIGATION, tab.getWebFromType());
        browser.pause().stop().destroy();

        // The delete intent only reports the dismissal and starts no activity, so send returns
        // null.
        assertNull(send(notification.deleteIntent));
        assertTrue(tracked().get(1).startsWith("dismiss: {\"msg_id\":\"m1\""));
    }

    @Test
    public void bigTextMessagesOpenTheScreenTheyName() throws Exception {
        // Each row is after_open, the activity name in the payload, and the class the tap should
        // start; go_app with an empty name opens the browser itself.
        String[][] screens = {{"go_activity", "FavoritesActivity", FavoritesActivity.class.getName()},
                {"go_activity", "AddBookmarkActivity", AddBookmarkActivity.class.getName()},
                {"go_activity", "DownloadActivity", DownloadActivity.class.getName()},
                {"go_activity", "SettingActivity", SettingActivity.class.getName()},
                {"go_app", "", BrowserActivity.class.getName()}};
        for (String[] screen : screens) {
            push(custom("big_text", screen[0], screen[1], ""));
        }
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(screens.length, posted.size());
        // The i-th posted notification is paired with the i-th row, so the notifications must be
        // kept in the order they were pushed.
        for (int i = 0; i < screens.length; i++) {
            Notification notification = posted.get(i);
            assertEquals("Long story", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
            assertEquals("All of it", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            assertEquals(screens[i][2], send(notification.contentIntent).getComponent().getClassName());
        }
    }

    @Test
    public void pictureMessageIsPostedOnceItsPictureIsDownloaded() throws Exception {
        // Any real PNG will do; the app icon is read from the source tree, relative to the working
        // directory the tests run in.
        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap/icon.png").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Records every path requested, to prove the picture is fetched exactly once.
        List<String> requests = new ArrayList<String>();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        // The picture is downloaded through the download engine, which needs mounted storage and
        // an engine for this test's application.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadTestSupport.initEngine(app);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/sunrise.png";
            push(custom("big_picture", "go_url", "", url));
            long end = System.currentTimeMillis() + 10000;
            // The notification is posted only after the picture download finishes on other
            // threads, so the loop keeps idling the main looper until it appears or ten seconds
            // pass.
            while (shadowOf(notifications).getAllNotifications().isEmpty()) {
                assertTrue("no picture notification", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        Notification notification = onlyNotification();
        assertEquals(List.of("/pics/sunrise.png"), requests);
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // In a picture message the payload text is carried as the sub text, and the title and big
        // text are not checked here.
        assertEquals("All of it", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(png.length, new File(BrowserPrefs.getSecondaryDirectory(), "sunrise.png").length());
        // the picture's task leaves the download list, its file stays
        assertNull(DownloadManager.getInstance().getTaskByName("sunrise.png"));
        // The tap opens the payload's url, which custom() always sets to this address.
        assertEquals("http://news.example/b", send(notification.contentIntent).getDataString());
    }

    @Test
    public void messagesNamingNoTargetOrMissingAFieldPostNothing() throws Exception {
        // no after_open; an unknown screen; a custom payload without "activity"
        push("{\"body\":{\"title\":\"News\",\"text\":\"Read it\",\"url\":\"http://news.example/a\"}}");
        // Names a screen the service does not map to any activity.
        push(custom("big_text", "go_activity", "WeatherActivity", ""));
        JSONObject custom = new JSONObject(custom("big_text", "go_app", "", ""));
        // The custom payload is a JSON string inside "body", so it has to be parsed, edited and
        // written back as a string.
        JSONObject payload = new JSONObject(custom.getJSONObject("body").getString("custom"));
        payload.remove("activity");
        custom.getJSONObject("body").put("custom", payload.toString());
        push(custom.toString());
        // None of the three messages may post a notification, including one that is only missing
        // its target.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** A message whose custom payload carries the type, texts and target */
    private static String custom(String type, String afterOpen, String activity, String pictureUrl)
            throws Exception {
        // Every payload carries the same title, text and url; only the type, target and picture
        // URL change between tests.
        JSONObject payload = new JSONObject().put("type", type).put("title", "Long story")
                .put("text", "All of it").put("after_open", afterOpen)
                .put("big_picture_url", pictureUrl).put("url", "http://news.example/b")
                .put("activity", activity);
        // The payload is stored as a string, not a nested object, so the service must parse it a
        // second time.
        return new JSONObject().put("body", new JSONObject().put("custom", payload.toString())).toString();
    }

    /** Hands the message to the push service as the push SDK does, and waits for its work */
    private void push(String message) {
        Intent intent = new Intent(app, LYPushService.class).putExtra("body", message);
        // Start id 1 and no flags, as for a first start of the service; a new service is built for
        // every message.
        Robolectric.buildService(LYPushService.class, intent).create().startCommand(0, 1);
        // The service may finish its work on a thread of its own, so every live looper is idled
        // and not only the main one.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // a looper whose thread has ended (another test's, kept by Robolectric) can't be idled
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Fails unless exactly one notification was posted, so stray notifications from the same
        // test are caught.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Fires a notification's intent; returns the activity it started, if any */
    private Intent send(PendingIntent pendingIntent) throws Exception {
        // The intent is fired directly instead of through the notification shade; idling the main
        // looper then runs any receiver it reaches.
        pendingIntent.send();
        ShadowLooper.idleMainLooper();
        // Returns null when the intent reached only a receiver and no activity was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> tracked() {
        // Only the message text is kept, in the order it was logged, which is the order tracked()
        // checks.
        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTrack")) {
            reports.add(item.msg);
        }
        return reports;
    }
}
