/*
 * UI tests of the channel editor ChannelOperateAty, opened from MainAty. setUp saves three
 * displayed and two remaining channels in ChannelDao and opens MainAty against an empty news
 * server. It then taps channel_add and builds the editor from the intent MainAty started for a
 * result, and waits until both grids show their items. The tests move channels between the grids
 * by tapping and reorder them by dragging. They then check the adapters, the tab strip once the
 * editor's result reaches MainAty, and the order saved in the DAO.
 */
package com.news.yazhidao.pages;

import static com.news.yazhidao.NewsServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.news.yazhidao.NewsServerRule;
import com.news.yazhidao.R;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelOperateTest {

    @Rule
    public NewsServerRule rule = new NewsServerRule("{}");

    private MainAty main;
    private ChannelOperateAty editing;
    private ActivityController<ChannelOperateAty> controller;

    @Before
    public void setUp() {
        // The channels are saved before MainAty is built, so both MainAty and the editor read
        // these five.
        ChannelDao dao = new ChannelDao(RuntimeEnvironment.getApplication());
        dao.insertDisplayed(new ArrayList<>(Arrays.asList(new ChannelItem("1", "推荐", 1, false),
                new ChannelItem("2", "体育", 2, false), new ChannelItem("3", "财经", 3, false))));
        dao.insertRemaining(new ArrayList<>(Arrays.asList(new ChannelItem("4", "科技", 4, false),
                new ChannelItem("5", "娱乐", 5, false))));
        main = Robolectric.buildActivity(MainAty.class).setup().get();
        main.findViewById(R.id.channel_add).performClick();
        // Robolectric does not launch started activities, so the editor is built by hand from the
        // captured intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(ChannelOperateAty.class, intent).setup();
        editing = controller.get();
        // Counts 3 and 2 are the seeded lists. The grids fill asynchronously, so the test waits
        // for them.
        waitFor(() -> editing.mUserGrid.getChildCount() == 3 && editing.mOtherGrid.getChildCount() == 2);
    }

    private static List<String> names(ArrayList<ChannelItem> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelItem channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /**
     * A tap starts a move animation. Idling 500 ms of looper time lets it run, and waiting for
     * mIsMoving to clear ensures the adapters have changed before the caller asserts.
     */
    private void tap(GridView grid, int position) {
        View item = grid.getChildAt(position);
        grid.performItemClick(item, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> !editing.mIsMoving);
    }

    private List<String> tabs() {
        // The strip's first child holds one view per tab, and each tab's label is read from its
        // category_text view.
        ViewGroup tabs = (ViewGroup) main.mChannelTabStrip.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.category_text)).getText().toString());
        }
        return names;
    }

    @Test
    public void channelsMoveByTapAndTheStripShowsTheNewOrderAfterClosing() {
        // Tapping the first remaining channel, 科技, appends it to the end of my channels.
        tap(editing.mOtherGrid, 0);
        assertEquals(Arrays.asList("推荐", "体育", "财经", "科技"), names(editing.mUserAdapter.getChannels()));
        assertEquals(Arrays.asList("娱乐"), names(editing.mOtherAdapter.getChannels()));
        // Tapping position 1 in my channels sends 体育 to the end of the other list.
        tap(editing.mUserGrid, 1);
        assertEquals(Arrays.asList("推荐", "财经", "科技"), names(editing.mUserAdapter.getChannels()));
        assertEquals(Arrays.asList("娱乐", "体育"), names(editing.mOtherAdapter.getChannels()));
        // the first channel stays
        tap(editing.mUserGrid, 0);
        // The count stays 3 after the tap on position 0.
        assertEquals(3, editing.mUserAdapter.getCount());

        editing.findViewById(R.id.channel_operate_close).performClick();
        // Closing sets RESULT_OK. The result is then handed to MainAty by hand, because
        // Robolectric does not deliver it.
        assertEquals(Activity.RESULT_OK, shadowOf(editing).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, ChannelOperateAty.class), Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("推荐", "财经", "科技"), tabs());
    }

    @Test
    public void aDragReordersMyChannels() {
        GridView grid = editing.mUserGrid;
        View from = grid.getChildAt(2);
        View to = grid.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // The down event at item 2's centre comes before the long click, so the grid knows where
        // the drag began. The long click then starts dragging 财经.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.getOnItemLongClickListener().onItemLongClick(grid, from, 2, 2);
        float toX = to.getLeft() + to.getWidth() / 2f;
        // The move goes to the centre of item 1 on the same row, with y unchanged. The 400 ms idle
        // lets the swap finish before the up event.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, y, 0));
        assertEquals(Arrays.asList("推荐", "财经", "体育"), names(editing.mUserAdapter.getChannels()));

        // Going back saves the order. queryAll also returns the remaining channels, so only its
        // first three entries are compared.
        editing.onBackPressed();
        assertEquals(Arrays.asList("推荐", "财经", "体育"),
                names(new ChannelDao(RuntimeEnvironment.getApplication()).queryAll()).subList(0, 3));
    }
}
