/*
 * Robolectric tests that launch SplashActivity as the launcher against a local API server and
 * check which screen it shows and what it starts next. Each test calls launch(), which stores the
 * controller in launched so tearDown can pause, stop and destroy the same activity; a test that
 * never launches would leave launched null there. Ad tests first call syncAd, which publishes an
 * image and an ad list on the server, asks NetFacade to fetch it and polls until the image file
 * and the database row exist. Main looper time is moved forward by idleFor so timed steps happen
 * without waiting.
 */
package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.SplashUtil;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.view.LYSkipView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;

/**
 * The launcher: the guide pages on the first run, the splash on later runs, then the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Serves the files the tests write into api.folder under api.url; syncAd depends on it for
     * both startpagead.json and the ad images.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private ActivityController<SplashActivity> launched;

    @Before
    public void seeded() throws Exception {
        // Runs before every test so first-run seeding has ended before the activity reads its
        // data.
        FirstRunSeedingTest.awaitSeeding();
    }

    @After
    public void tearDown() {
        launched.pause().stop().destroy();
    }

    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume, so views are laid out when
        // the test queries them.
        launched = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return launched.get();
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper clock, running every posted task that falls due within
        // millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent browserStarted(SplashActivity splash) {
        // Takes the next intent the activity started; its component must be BrowserActivity and it
        // must carry callFromSplash set to true, or the assertions fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("callFromSplash", false));
        return next;
    }

    @Test
    public void firstRunShowsTheGuideAndATapOpensTheBrowserAndStartsTheSync() {
        SplashActivity splash = launch();
        View guide = splash.findViewById(R.id.splash_guide_container);
        // The guide starts hidden and is visible once 1500 ms of looper time have passed.
        assertEquals(View.GONE, guide.getVisibility());
        idleFor(1500);
        assertEquals(View.VISIBLE, guide.getVisibility());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_guide_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // A tap on the page (not on its button) ends the guide and its auto advance.
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart and 1 px apart reach the pager as a tap rather than a
        // swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 11, 10, 0));

        browserStarted(splash);
        assertTrue(splash.isFinishing());
        // The version code is stored, so the next start is no first run, and the sync starts.
        assertEquals(200000, BrowserPrefs.getRecoveryInt("key_versioncode"));
        assertFalse(SplashUtil.getInstance().isVersionChanged());
        assertEquals(UpdateServiceTest.DAILY, UpdateServiceTest.nextUpdate().getAction());
    }

    @Test
    public void laterRunWithoutAnAdOpensTheBrowserAtOnce() {
        // Runs before launch so this start is treated as a later run, which shows the skip layout
        // instead of the guide.
        SplashUtil.getInstance().isFirstRunAfterUpgrade();
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_skip_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_guide_container).getVisibility());
        // 400 ms of looper time is enough for the run with no ad to start the browser.
        idleFor(400);

        Intent next = browserStarted(splash);
        assertNull(next.getData());
        assertTrue(splash.isFinishing());
        // No ad was shown: the splash leaves the sync to the application's start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * The sync brings an ad: its image is cached and its row stored with the md5 the server gives
     * (lower case); then the app starts again.
     */
    private void syncAdThenRestart() throws Exception {
        syncAd("ad.png", 100);
        SplashUtil.getInstance().isFirstRunAfterUpgrade();
    }

    private File syncAd(String name, long timestamp) throws Exception {
        // Any bytes serve as the ad image; a drawable from the app's own resources is used.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/address_go.png"));
        Files.write(new File(api.folder, name).toPath(), image);
        // BigInteger with signum 1 reads the digest as non-negative, and %032x pads with zeros, so
        // a digest starting with byte 0x0a gives "0a…" in 32 lower-case hex digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
        api.write("startpagead.json", "{\"timestamp\":" + timestamp + ",\"state\":1,\"list\":[{\"name\":\"Ad\",\"image\":\""
                + api.url + "/files/" + name + "\",\"url\":\"http://ad.example.com/\",\"statisticsUrl\":\"\",\"md5\":\"" + md5 + "\"}]}");
        NetFacade.getInstance().requestSplashAd();
        File cached = new File(ImageDiskCache.getSplashFilePath(api.url + "/files/" + name));
        // Both conditions are needed: the full image must be on disk and at least one ad row must
        // be stored before the test goes on.
        ApiServerRule.waitFor(() -> cached.length() == image.length
                && !DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getSplashAdDao().queryAll().isEmpty());
        return cached;
    }

    @Test
    public void aNewAdFromTheServerTakesTheOldOnesImageOutOfTheCache() throws Exception {
        File old = syncAd("ad.png", 100);
        // The later timestamp 200 and a new file name replace the first ad, so the image cached
        // for ad.png must be deleted.
        syncAd("ad2.png", 200);
        assertFalse(old.exists());
        SplashUtil.getInstance().isFirstRunAfterUpgrade();
        assertEquals(View.VISIBLE, launch().findViewById(R.id.splash_ad_layout).getVisibility());
    }

    @Test
    public void laterRunShowsTheSyncedAdWithItsCountdownAndSkipOpensTheBrowser() throws Exception {
        syncAdThenRestart();
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ad_layout).getVisibility());
        LYSkipView countdown = (LYSkipView) splash.findViewById(R.id.splash_skip_view);
        // The countdown must have started advancing, while the activity is still not finishing,
        // before skip is tested.
        ApiServerRule.waitFor(() -> countdown.getProgress() > 5);
        assertFalse(splash.isFinishing());

        countdown.performClick();
        assertNull(browserStarted(splash).getData());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTapOnTheAdOpensItsUrlInTheBrowser() throws Exception {
        syncAdThenRestart();
        SplashActivity splash = launch();
        splash.findViewById(R.id.splash_ad_image).performClick();
        Intent next = browserStarted(splash);
        assertEquals(Uri.parse("http://ad.example.com/"), next.getData());
        // A tap on the ad passes its URL as the intent data and sets back_to_navigation.
        assertTrue(next.getBooleanExtra("back_to_navigation", false));
    }
}
