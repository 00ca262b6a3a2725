/*
 * Loads the selected and the other channels into two grids, moves a tapped channel across with a
 * flying bitmap copy, and on back writes the whole list anew. A move runs in steps. moveChannel
 * snapshots the cell, appends the item to the target adapter and sets mIsMoving. A
 * FlyToChannelRunnable posted 50 ms later gets the copy, its start point, the item and the
 * position. startMoveAnimation flies the copy and hands a ChannelAnimationListener the landing
 * grid. mSourceGrid and mTargetGrid record the running move for those later steps.
 */
package com.news.yazhidao.pages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.news.yazhidao.R;
import com.news.yazhidao.adapter.OtherChannelAdapter;
import com.news.yazhidao.adapter.SelectedChannelAdapter;
import com.news.yazhidao.common.BaseActivity;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.news.yazhidao.widget.channel.SelectedGridView;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Channel editing: a tap moves a channel between "mine" and the others, a drag reorders mine;
 * the order is kept when the page closes.
 */
public class ChannelOperateAty extends BaseActivity {

    SelectedGridView mUserGrid;
    GridView mOtherGrid;
    SelectedChannelAdapter mUserAdapter;
    OtherChannelAdapter mOtherAdapter;
    /**
     * True from the start of a move; while it holds, moveChannel ignores taps. Nothing in this
     * class sets it back.
     */
    boolean mIsMoving;
    GridView mTargetGrid;
    GridView mSourceGrid;

    @Override
    protected void initViews() {
        setContentView(R.layout.aty_channnel_operate);
        mUserGrid = (SelectedGridView) findViewById(R.id.channel_user_grid);
        mOtherGrid = (GridView) findViewById(R.id.channel_other_grid);
    }

    @Override
    protected void initData() {
        // The load is posted to this thread's queue instead of run here, so it happens after the
        // current setup call returns.
        new Handler().post(new ChannelLoadRunnable(this));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.channel_operate_close).setOnClickListener(new ChannelOperateClickListener(this));
        ChannelItemClickListener listener = new ChannelItemClickListener(this);
        mUserGrid.setOnItemClickListener(listener);
        mOtherGrid.setOnItemClickListener(listener);
    }

    /**
     * Both lists are queried before either grid gets an adapter, so a failing first query leaves
     * mUserAdapter null and the exception goes to the caller.
     */
    void loadChannels() throws SQLException {
        ChannelDao dao = new ChannelDao(this);
        mUserAdapter = new SelectedChannelAdapter(this, dao.queryForSelected());
        mOtherAdapter = new OtherChannelAdapter(this, dao.queryForNormal());
        mUserGrid.setAdapter(mUserAdapter);
        mOtherGrid.setAdapter(mOtherAdapter);
    }

    /**
     * The tapped channel goes to the end of the other grid; its copy flies there once that grid
     * has laid the new place out. The first of mine stays.
     */
    void moveChannel(GridView source, View view, int position) {
        // Returning during a move keeps mSourceGrid and mTargetGrid from being overwritten while a
        // copy is still flying.
        if (mIsMoving || (source == mUserGrid && position == 0)) {
            return;
        }
        // Window coordinates match the decor view the copy is later added to at its top-left, so
        // they can serve directly as translation offsets.
        int[] start = new int[2];
        view.getLocationInWindow(start);
        ImageView copy = new ImageView(this);
        // The size is clamped to 1 because createBitmap rejects a zero width or height, as a cell
        // not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        copy.setImageBitmap(bitmap);
        ChannelItem item;
        if (source == mUserGrid) {
            // Moving out of mine only appends to the other grid here; the item is not yet taken
            // out of mUserAdapter.
            item = mUserAdapter.getItem(position);
            // Visibility is switched off on the target adapter before the item is appended, so the
            // appended cell is not shown while the copy is on its way.
            mOtherAdapter.setVisible(false);
            mOtherAdapter.addItem(item);
            mTargetGrid = mOtherGrid;
        } else {
            item = mOtherAdapter.getItem(position);
            mUserAdapter.setVisible(false);
            mUserAdapter.addItem(item);
            // The tapped cell is marked by position rather than removed here, so positions in the
            // other grid stay as they were during the flight.
            mOtherAdapter.setHidePosition(position);
            mTargetGrid = mUserGrid;
        }
        mSourceGrid = source;
        // The grid fields and the flag are set before the post, so the runnable and the animation
        // listener see this move's grids.
        mIsMoving = true;
        new Handler().postDelayed(new FlyToChannelRunnable(this, copy, start, item, position), 50L);
    }

    /**
     * Flies the copy from one window place to the other; the listener gets the grid it lands in.
     */
    void startMoveAnimation(ImageView moveView, int[] from, int[] to, ChannelItem item, GridView clickGrid) {
        // The copy is added to the decor view, so it draws above the content and can travel from
        // one grid to the other.
        ViewGroup overlay = (ViewGroup) getWindow().getDecorView();
        overlay.addView(moveView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // TranslateAnimation takes fromX, toX, fromY, toY. From (40, 300) to (200, 900), the copy,
        // placed at the decor's top-left, appears at (40, 300) and ends at (200, 900) after 300
        // ms.
        TranslateAnimation animation = new TranslateAnimation(from[0], to[0], from[1], to[1]);
        animation.setDuration(300);
        GridView destination = clickGrid == mUserGrid ? mOtherGrid : mUserGrid;
        animation.setAnimationListener(new ChannelAnimationListener(this, overlay, moveView, destination));
        moveView.startAnimation(animation);
    }

    /**
     * Keeps the new order: mine first, then the others.
     */
    @Override
    public void onBackPressed() {
        // Without adapters nothing is saved and no result is set, so MainAty keeps its tabs.
        if (mUserAdapter != null) {
            ArrayList<ChannelItem> all = new ArrayList<>();
            // orderIds are renumbered from 1 across both lists. With three of mine and five
            // others, mine get 1 to 3 and the others 4 to 8, and selected is rewritten to match
            // the list each item is in.
            int order = 1;
            for (ChannelItem channel : mUserAdapter.getChannels()) {
                channel.setOrderId(order++);
                channel.setSelected(true);
                all.add(channel);
            }
            for (ChannelItem channel : mOtherAdapter.getChannels()) {
                channel.setOrderId(order++);
                channel.setSelected(false);
                all.add(channel);
            }
            ChannelDao dao = new ChannelDao(this);
            // The table is cleared and refilled rather than updated, so the stored rows are
            // exactly the two adapter lists.
            dao.deleteAll();
            dao.insertAll(all);
            // MainAty's onActivityResult reloads the channels only on RESULT_OK.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
