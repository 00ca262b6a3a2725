/*
 * Checks UpdateService's rounds against ApiServerRule. writeData serves the eight lists, stored
 * flattens the tables and switches into one line, and nextUpdate pulls UpdateService starts out of
 * the application's queue of started services. startUpdates clears UpdateManager's static instance
 * and asks the application to start updates, so each test begins with a launch-time start request.
 * The first test runs a launch round, then a daily and an hourly round, showing that only a list
 * with a newer timestamp changes the stored data. The second checks that the alarm is set for the
 * soonest trigger and that firing it starts an hourly round.
 */
package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.controller.update.UpdateManager;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.ImageDiskCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /** The actions of the daily and hourly update triggers. */
    static final String DAILY = "weiwangbrowser.action.update_every_day";
    /**
     * Hourly trigger action; the alarm test shows this trigger comes first.
     */
    private static final String HOURLY = "weiwangbrowser.action.update_every_one_hour";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The first start's seeding is over before the test, and the scheduled updates start anew
     * with each test's application; then the start asks for the update service, as it does at
     * launch (from the splash on a first run).
     */
    @Before
    public void startUpdates() throws Exception {
        FirstRunSeedingTest.awaitSeeding();
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static instance by reflection, so startUpdateService below sets up new
        // triggers for this test's application.
        instance.set(null, null);
        BrowserApplication.getInstance().startUpdateService();
    }

    /** The eight lists, all at timestamp 100, their names ending in the tag. */
    private void writeData(String tag) throws Exception {
        api.write("onlineapp.json", "{\"timestamp\":100,\"list\":[{\"id\":7,\"name\":\"Mail" + tag
                + "\",\"url\":\"http://mail.example.com/\",\"finalUrl\":\"http://mail.example.com/m\",\"deleteable\":1,\"operation\":0}]}");
        api.write("recurl.json", "{\"timestamp\":100,\"list\":[{\"name\":\"News" + tag + "\",\"realUrl\":\"http://news.example.com/\","
                + "\"showUrl\":\"news.example.com\",\"finalUrl\":\"http://news.example.com/f\"}]}");
        api.write("searchengine.json", "{\"timestamp\":100,\"list\":[{\"name\":\"Bing" + tag
                + "\",\"url\":\"https://bing.com/?q={searchTerms}\",\"type\":1,\"sort\":2}]}");
        api.write("banner.json", "{\"timestamp\":100,\"state\":1,\"list\":[{\"id\":3,\"url\":\"http://b.example.com/" + tag
                + "\",\"statisticsUrl\":\"\",\"image\":\"" + api.url + "/files/banner.png\"}]}");
        api.write("hotsite.json", "{\"timestamp\":100,\"list\":[{\"sort\":1,\"name\":\"Maps" + tag + "\",\"url\":\"http://maps.example.com/\","
                + "\"textcolor\":\"#ff0000\"},{\"sort\":2,\"name\":\"Video" + tag + "\",\"url\":\"http://v.example.com/\"}]}");
        api.write("startpagead.json", "{\"timestamp\":100,\"state\":1,\"list\":[{\"name\":\"Ad" + tag + "\",\"image\":\"" + api.url
                + "/files/splash.png\",\"url\":\"http://ad.example.com/\",\"statisticsUrl\":\"\",\"md5\":\"\"}]}");
        api.write("switch.json", "{\"timestamp\":100,\"list\":[{\"main_switch\":\"1\",\"melnera_switch\":\"" + tag.length() + "\"}]}");
        api.write("chlist.json", "{\"timestamp\":100,\"list\":[{\"id\":1,\"name\":\"Top" + tag + "\",\"sort\":1},"
                + "{\"id\":2,\"name\":\"Sports" + tag + "\",\"sort\":2}]}");
    }

    /** What the eight lists left in the tables and the switches, as one line. */
    private String stored() {
        Application app = RuntimeEnvironment.getApplication();
        DaoFactory dao = DaoFactory.getInstance(app);
        StringBuilder out = new StringBuilder();
        for (DisplayItem item : dao.getOnlineAppDao().queryAll()) {
            out.append(item.getTitle()).append(' ');
        }
        for (AppInfo item : dao.getRecommendUrlSetProvider().queryAll()) {
            out.append(item.getName()).append(' ');
        }
        for (BannerItem item : dao.getSearchEngineProvider().queryAll()) {
            out.append(item.getTitle()).append(' ');
        }
        for (HistoryItem item : dao.getBannerProvider().queryAll()) {
            out.append(item.getUrl()).append(' ');
        }
        for (SortableItem item : dao.getNavigationSiteProvider().queryAll()) {
            out.append(item.getTitle()).append(' ');
        }
        for (UrlInfo item : dao.getSplashAdProvider().queryAll()) {
            out.append(item.getTitle()).append(' ');
        }
        for (ChannelItem item : new ChannelDao(app).queryAll()) {
            out.append(item.getName()).append(' ');
        }
        return out.append(BrowserPrefs.getMainSwitch()).append(BrowserPrefs.getMelneraSwitch()).toString();
    }

    /** The next start of UpdateService the app asked for (the ad-block proxy's service is passed). */
    static Intent nextUpdate() {
        Intent intent;
        do {
            // Each call consumes one start request; starts of other services are skipped until an
            // UpdateService start turns up.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UpdateService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void launchSyncFillsEveryListAndLaterRoundsTakeOnlyNewerLists() throws Exception {
        writeData("");
        api.write("splash.png", "splash image");
        Intent launch = nextUpdate();
        // A launch round run through startCommand.
        Robolectric.buildService(UpdateService.class, launch).create().startCommand(0, 1);
        // The request count is cumulative across rounds, eight per round: 8, then 16, then 24.
        api.waitForRequests(8);
        // The server's online app joins the seeded ones; the other lists replace what was stored.
        String first = stored();
        // The online app list starts with the server's Mail, ahead of the seeded entries.
        assertTrue(first, first.startsWith("Mail ") && first.endsWith(" News Bing http://b.example.com/ Maps Video Ad Top Sports 10"));
        // The splash ad's image is downloaded to the splash file path.
        File splash = new File(ImageDiskCache.getSplashFilePath(api.url + "/files/splash.png"));
        // The image is fetched to the splash file path; the empty md5 in the list is not compared
        // here.
        ApiServerRule.waitFor(splash::isFile);
        assertEquals("splash image", new String(Files.readAllBytes(splash.toPath()), StandardCharsets.UTF_8));

        // The first start set the daily and hourly triggers off; the daily round asks with the
        // stored timestamps, and the server's lists, changed under the same timestamp, stay out.
        writeData("2");
        // The launch round requested the daily start first.
        Intent daily = nextUpdate();
        assertEquals(DAILY, daily.getAction());
        Robolectric.buildService(UpdateService.class, daily).create().startCommand(0, 2);
        api.waitForRequests(16);
        // The lists changed under the same timestamp 100, so nothing stored changes.
        assertEquals(first, stored());

        // A newer list lands in the hourly round: the server's delete operation takes its online
        // app away.
        api.write("onlineapp.json", "{\"timestamp\":200,\"list\":[{\"id\":7,\"name\":\"Mail\",\"operation\":1}]}");
        Intent hourly = nextUpdate();
        assertEquals(HOURLY, hourly.getAction());
        Robolectric.buildService(UpdateService.class, hourly).create().startCommand(0, 3);
        api.waitForRequests(24);
        // The result is the first line minus its leading "Mail ", five characters, and nothing
        // else changes.
        assertEquals(first.substring("Mail ".length()), stored());
    }

    @Test
    public void alarmComesAtTheSoonestTriggerAndStartsItsRound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = nextUpdate();
        // onHandleIntent is called directly, so the round runs synchronously and the triggers are
        // queued before the next line reads them.
        Robolectric.buildService(UpdateService.class, launch).create().get().onHandleIntent(launch);
        assertEquals(DAILY, nextUpdate().getAction());
        // The launch round requested the daily start and then the hourly start.
        assertEquals(HOURLY, nextUpdate().getAction());

        // The hourly trigger is the soonest: the alarm is set an hour on, not a day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm is set one hour from now, within a one-second margin.
        assertEquals(ShadowSystem.currentTimeMillis() + 3600000L, alarm.getTriggerAtMs(), 1000L);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        // Moving the clock 61 minutes passes the trigger; sending the operation and idling the
        // looper leads to an hourly start.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOURLY, nextUpdate().getAction());
    }
}
