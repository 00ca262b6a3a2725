/*
 * Launches a plain Activity and checks that fixed numeric resource ids used by the app's code load
 * what is expected of them: a layout and three of its views, a string, an animation, a drawable
 * and a color, plus the entry names of a few more ids.
 */
package com.zalnotec.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The code names some resources only by number (GuideView, LYWebView, PopupMenuFactory...): each
 * number resolves to the resource pinned to it in public.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

    @Test
    public void numbersInTheCodeResolveToTheirResources() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GuideView inflates its pages by number and looks their views up by number
        View page = activity.getLayoutInflater().inflate(2130968760, null);
        assertNotNull(page.findViewById(2131624571));
        assertEquals(activity.getString(R.string.guide_title_one),
                ((TextView) page.findViewById(2131624572)).getText().toString());
        assertNotNull(page.findViewById(2131624574));
        assertNotNull(AnimationUtils.loadAnimation(activity, 2131034126));
        assertNotNull(activity.getDrawable(2130837738));
        // Checking the entry name ties the number to one named resource, not just to any drawable.
        assertEquals("guide_indirect_select", activity.getResources().getResourceEntryName(2130837738));
        assertEquals("no_network", activity.getResources().getResourceEntryName(2131165414));
        // The color must come back as opaque white.
        assertEquals(0xffffffff, activity.getColor(0x7F0D019E));
        assertEquals("header_left_corner", activity.getResources().getResourceEntryName(2131624135));
    }
}
