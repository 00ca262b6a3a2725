/*
 * Runs the browser under Robolectric as a start command with native graphics on a 360x640dp
 * screen: with no "url" property it goes through the splash and takes the intent the splash
 * started, otherwise it uses a VIEW intent for that URL. It launches BrowserActivity with that
 * intent and idles the main looper. It then walks the view tree to print every shown text, or the
 * hint when the text is empty, reports the current tab's last loaded URL, and draws the window's
 * root view into a bitmap saved as a PNG. The splash part advances the looper clock and real time
 * together, so timed guide pages can finish on their own.
 */
package com.zalnotec.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotec.browser.activity.SplashActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.view.Tab;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README.md, start.sh), not a test of the suite: it launches
 * BrowserApplication and the launcher's splash, then BrowserActivity as the splash starts it, or
 * with the URL of the system property "url" as a VIEW intent, prints the texts the screen shows
 * and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartBrowser {

    @Test
    public void start() throws Exception {
        // An empty default means no URL was given, which picks the splash path.
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty() ? splash() : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printTexts(root);
        // There may be no current tab, or no WebView in it, so the loaded-URL line is only printed
        // when both exist.
        Tab tab = BrowserController.getInstance().getCurrentTab();
        if (tab != null && tab.getWebView() != null) {
            System.out.println("Page loaded: " + shadowOf(tab.getWebView()).getLastLoadedUrl());
        }
        // The bitmap takes the decor view's laid-out size, set by the screen qualifiers, and
        // native graphics mode draws real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory; a missing target folder
        // makes FileOutputStream throw.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * The launcher's splash: the guide pages on this first run (a later run's splash ends at
     * once), which run their course by themselves; returns the intent it starts the browser with.
     */
    private static Intent splash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances the looper's clock by 1500 ms, running what the splash scheduled in that time,
        // before its texts are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("Splash texts:");
        printTexts(splash.getWindow().getDecorView());
        // Each round moves the looper's clock on by 20 ms and sleeps 20 ms of real time, for at
        // most 15 seconds of real time; if the splash has not finished by then, the loop just
        // ends.
        long deadline = System.currentTimeMillis() + 15000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The intent the splash started, or null if it started none.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
