/*
 * Builds a ReloadErrorView on a plain activity and clicks its two buttons. Reload calls the
 * listener set on the view once, counted in a one-element array that the lambda can change. The
 * settings button starts an activity with the Wi-Fi settings action.
 */
package com.zalnotec.browser.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zalnotec.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReloadErrorViewTest {

    @Test
    public void reloadAsksTheListenerAndSettingsOpensWifiSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReloadErrorView view = new ReloadErrorView(activity);
        int[] reloads = {0};
        view.setOnReloadListener(() -> reloads[0]++);

        view.findViewById(R.id.reload_button).performClick();
        assertEquals(1, reloads[0]);

        view.findViewById(R.id.set_button).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.WIFI_SETTINGS", started.getAction());
    }
}
