/*
 * Sets the spacing around each child of a RecyclerView from the size of the theme's list-divider
 * drawable. getItemOffsets gives the optional header row only a bottom gap as tall as the divider.
 * Every other item gets a right gap as wide as the divider and a bottom gap as tall as it. onDraw
 * paints nothing; drawHorizontal and drawVertical are public helpers that paint the divider below
 * or to the right of each visible child.
 */
package com.zalnotec.browser.extended.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

    /**
     * Theme attribute read once, in the constructor.
     */
    private static final int[] DIVIDER_ATTRS = {android.R.attr.listDivider};

    private Drawable divider;
    private boolean hasHeader;

    public DividerItemDecoration(Context context)
    {
        // Reads the divider drawable from the context's theme; the TypedArray is recycled at once,
        // as the platform requires.
        TypedArray array = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    /**
     * With hasHeader set, adapter position 0 is treated as the header row.
     */
    public DividerItemDecoration(Context context, boolean hasHeader)
    {
        this(context);
        this.hasHeader = hasHeader;
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
    }

    /**
     * Returns -1 for any layout manager that is not a GridLayoutManager or
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount2(RecyclerView parent)
    {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    /**
     * Paints a strip as tall as the divider just below each visible child, extended right by the
     * divider's width so strips meet at the corners.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Paints a strip as wide as the divider just right of each child, covering its height
     * including its margins.
     */
    public void drawVertical(Canvas c, RecyclerView parent)
    {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * In a vertical grid, the last column holds every spanCount-th item; with 3 spans, positions
     * 2, 5 and 8 match. In a horizontal staggered grid, it holds the trailing partial group: 10
     * items over 3 spans matches position 9 and above, and an even split matches none.
     */
    private boolean isLastSpanItem(RecyclerView parent, int itemPosition, int spanCount, int itemCount)
    {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            if ((itemPosition + 1) % spanCount == 0)
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL)
            {
                if ((itemPosition + 1) % spanCount == 0)
                {
                    return true;
                }
            }
            else
            {
                if (itemPosition >= itemCount - itemCount % spanCount)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount2(parent);
        // The count includes the header row, while position below is shifted past it.
        int itemCount = parent.getAdapter().getItemCount();
        int position = itemPosition;
        if (hasHeader)
        {
            if (itemPosition == 0)
            {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                return;
            } else
            {
                position -= 1;
            }
        }
        // Each non-header item ends up with a right gap of the divider's width and a bottom gap of
        // its height.
        if (isLastSpanItem(parent, position, spanCount, itemCount))
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        } else
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
