/*
 * Runs the browser activity under Robolectric, works the tab switcher through the views a user
 * touches, and reads the result back from the BrowserController singleton. Each test launches with
 * a VIEW intent for one page, so it starts with a single web tab. Each click is followed by idling
 * the paused main looper, so posted work has run before anything is asserted.
 */
package com.zalnotec.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The tab switcher, opened by the bottom bar's tabs button: its tab list, new / select / close
 * (button and swipe), the incognito switch, the tab limit and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSwitcherTest {

    private ActivityController<BrowserActivity> launched;
    private BrowserActivity activity;

    @After
    public void tearDown() {
        // launched stays null when a test fails before launching, and an activity the test already
        // destroyed is not taken through the lifecycle again.
        if (launched != null && !launched.get().isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    private void launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views can report isShown(); the intent's address becomes the first tab.
        launched = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/a"))).setup();
        activity = launched.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Tab current() {
        return BrowserController.getInstance().getCurrentTab();
    }

    private static int tabCount() {
        return BrowserController.getInstance().getTabs().size();
    }

    private boolean switcherShown() {
        View switcher = activity.findViewById(R.id.tab_list_view);
        return switcher != null && switcher.isShown();
    }

    private ListView openSwitcher() {
        click(R.id.tabs);
        assertTrue(switcherShown());
        ListView list = (ListView) activity.findViewById(R.id.tab_list_view);
        // The tests below rely on the rows following the controller's tab order: row 0 is the web
        // tab from the intent, and row 1 is the tab added next.
        assertEquals(tabCount(), list.getAdapter().getCount());
        return list;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void newTabSelectAndCloseByButtonAndSwipe() {
        launch();
        Tab web = current();

        openSwitcher();
        click(R.id.new_tab_icon);
        assertFalse(switcherShown());
        assertEquals(2, tabCount());
        assertTrue(current() instanceof NavigationTab);
        assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.tab_count_text)).getText().toString());

        ListView list = openSwitcher();
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertSame(web, current());
        assertFalse(switcherShown());

        // the close button of the home tab's row
        list = openSwitcher();
        // Row 1 is the NavigationTab added above; closing it while the web tab is current leaves
        // the web tab current.
        list.getChildAt(1).findViewById(R.id.tab_close).performClick();
        idle();
        assertEquals(1, tabCount());
        assertSame(web, current());
        assertEquals(1, list.getAdapter().getCount());

        // a swipe across the last row closes it too; a new home tab takes its place
        View row = list.getChildAt(0);
        // y is the vertical middle of row 0 in the list's coordinates; for example, a row with top
        // 0 and height 100 gives y = 50.
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger goes down near the left edge, moves right by 50 px and then to 80% of the
        // list's width, and lifts there; y never changes, so the gesture is purely horizontal.
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        touch(list, MotionEvent.ACTION_MOVE, 60, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() * 0.8f, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() * 0.8f, y);
        idle();
        // The count stays at 1 instead of 0, and the current tab is now a NavigationTab, not the
        // web one.
        assertEquals(1, tabCount());
        assertTrue(current() instanceof NavigationTab);
        assertFalse(switcherShown());
    }

    @Test
    public void incognitoSwitchMakesNewTabsIncognito() {
        launch();
        assertFalse(current().isHidden());

        openSwitcher();
        // The toast's text names the mode the click switched to; the switch only affects tabs
        // created after it.
        click(R.id.incognito_icon);
        assertEquals(activity.getString(R.string.incognito_mode_on), ShadowToast.getTextOfLatestToast());
        click(R.id.new_tab_icon);
        assertTrue(current().isHidden());

        openSwitcher();
        click(R.id.incognito_icon);
        assertEquals(activity.getString(R.string.incognito_mode_off), ShadowToast.getTextOfLatestToast());
        click(R.id.new_tab_icon);
        assertFalse(current().isHidden());
    }

    @Test
    public void newTabPastTheLimitShowsToast() {
        launch();
        int max = activity.getResources().getInteger(R.integer.max_tabs);
        // Tabs are added through TabController directly, without the views; the loop relies on
        // each call adding one tab, so it stops exactly at max_tabs.
        while (tabCount() < max) {
            TabController.getInstance(BrowserController.getInstance()).newNavigationTab();
        }
        openSwitcher();
        click(R.id.new_tab_icon);
        // At the limit the button adds nothing and shows the tab_count_max toast instead.
        assertEquals(max, tabCount());
        assertEquals(activity.getString(R.string.tab_count_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAnOpenPanelFirst() {
        launch();
        Tab web = current();
        openSwitcher();

        // onKeyDown is called directly; with the switcher open, back only closes it, keeps the
        // current tab and does not move the task to the back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(switcherShown());
        assertSame(web, current());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // the menu button opens the main menu, and back closes it as well
        click(R.id.menu);
        assertTrue(activity.findViewById(R.id.zalnotec_viewpager).isShown());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.findViewById(R.id.zalnotec_viewpager) == null
                || !activity.findViewById(R.id.zalnotec_viewpager).isShown());
        assertSame(web, current());
    }
}
