/*
 * A grid of selected channels whose items can be long-pressed and dragged to a new slot. On each
 * ACTION_DOWN, onInterceptTouchEvent records the press point and installs a long-click listener
 * that holds that event. showDragImage floats a scaled bitmap of an item in its own window. While
 * that floating view exists, onTouchEvent moves the window with the finger and reorderItems
 * animates the items between the drag and target positions out of the way. On ACTION_UP the window
 * is removed and the adapter is flagged as dropped. Package-private fields are state shared with
 * the long-click and animation listener classes, which receive this grid.
 */
package com.news.yazhidao.widget.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.news.yazhidao.adapter.SelectedChannelAdapter;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.DensityUtil;

/**
 * Draged GridView
 */

public class SelectedGridView extends GridView {
    /**
     * Grid-local coordinates of the latest press; startX/startY and pressX/pressY always receive
     * the same values in this class.
     */
    public int startX;
    public int startY;
    public int pressX;
    public int pressY;
    /**
     * Item size in pixels, not assigned in this class; reorderItems divides by it, so both must be
     * set to non-zero values before a drag.
     */
    int itemWidth;
    int itemHeight;

    //floating drag image and its window
    private View dragView = null;
    ViewGroup dragContainer = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;

    /**
     * The row-wrap cases in reorderItems use the literal 4 and 3, so changing this alone does not
     * change how items wrap between rows.
     */
    int columnCount = 4; // 要动画移动的列数

    /**
     * 当前拖动的item位置
     */
    public int dragPosition;
    /**
     * 动画移动结束停止点
     */
    int targetPosition;
    /**
     * reorderItems resets dragPosition to this before computing offsets; it is not assigned in
     * this class.
     */
    int lastPosition;
    /**
     * 触摸点相对dragView的偏移，避免dragView的定位跳到触摸点
     */
    int touchOffsetX;
    int touchOffsetY;
    int dragOffsetX;

    /**
     * dragView放大比例
     */
    private double dragScale = 1.2;
    /**
     * 目标位置上item的动画描述
     */
    String lastAnimationInfo;

    Vibrator vibrator;

    int tempA;
    int tempB;
    /**
     * 当前正在移动的item位置
     */
    private int movingPosition;

    int downPosition;

    /**
     * 拖动偏移修正
     */
    private int dragOffsetPx = 15;
    /**
     * Only the horizontal gap is converted from dp to pixels in init; the vertical gap is used as
     * 15 unchanged.
     */
    private int dragOffsetPxY = 15;

    int stepRow;

    /**
     * While true, moves skip reorderItems; it is not changed in this class.
     */
    boolean isDragging = false;

    public SelectedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SelectedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectedGridView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Each constructor calls this once; calling it again would convert dragOffsetPx a second time.
     */
    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        dragOffsetPx = DensityUtil.dip2px(context,dragOffsetPx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception sees the press even when a child would take the touch, so the press point
        // and the long-click listener are refreshed on every ACTION_DOWN here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) ev.getX();
            startY = (int) ev.getY();
            pressX = (int) ev.getX();
            pressY = (int) ev.getY();

            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // With no floating view, or with an invalid drag position, touches are handled as plain
        // grid touches.
        if (dragView == null || dragPosition == GridView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }

        super.onTouchEvent(ev);

        int nowTempX = (int) ev.getX();
        int nowTempY = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                pressX = (int) ev.getX();
                startY = (int) ev.getY();
                pressY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The floating window is removed before the drop is recorded, and parents are
                // allowed to intercept touches again afterwards.
                removeDragImage();
                finishDrag(nowTempX,nowTempY);
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:

                // Raw screen coordinates position the floating window, which lives outside this
                // view; grid-local ones pick the item under the finger.
                moveDragView(nowTempX, nowTempY, (int) ev.getRawX(), (int) ev.getRawY());

                if(!isDragging)//it's important,prevent from keep sorting
                    reorderItems(nowTempX, nowTempY);

                final int middleItem = pointToPosition(nowTempX, nowTempY);
                if (middleItem != INVALID_POSITION) {
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /*
    * 让dragView跟随手指移动
    * */
    private void moveDragView(int tempX, int tempY, int rawX, int rawY) {
        // Subtracting the grab offset keeps the image from jumping to put its corner under the
        // finger. The view is fully opaque only until the first move, which sets alpha to 0.6.
        if (dragView != null) {
            dragLayoutParams.alpha = 0.6f;
            dragLayoutParams.x = rawX - touchOffsetX;
            dragLayoutParams.y = rawY - touchOffsetY;
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * pointToPosition gives INVALID_POSITION when the finger is over no item. The adapter must be
     * a SelectedChannelAdapter, or the cast throws ClassCastException.
     */
    private void finishDrag(int tempX,int tempY){
        targetPosition = pointToPosition(tempX,tempY);

        SelectedChannelAdapter gridViewDragAdapter = ((SelectedChannelAdapter)getAdapter());
        gridViewDragAdapter.setDropped(true);
        gridViewDragAdapter.notifyDataSetChanged();
    }

    /**
     * Installs a new long-click listener bound to this press event, replacing the previous one on
     * every ACTION_DOWN.
     */
    public void setOnItemClickListener(MotionEvent ev) {
        setOnItemLongClickListener(new GridItemLongClickListener(this,ev));
    }

    /*
    * 根据item view的bitmap生成dragView
    */
    public void showDragImage(Bitmap bitmap, int tempX, int tempY) {

        // Any earlier floating view is removed first, so at most one drag window exists at a time.
        removeDragImage();

        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = tempX - touchOffsetX;
        dragLayoutParams.y = tempY - touchOffsetY;
        // The window is the bitmap scaled by dragScale; for example, a 200x100 bitmap shows at
        // 240x120.
        dragLayoutParams.width = (int) (dragScale * bitmap.getWidth());// 设置宽高（放大1.2倍）
        dragLayoutParams.height = (int) (dragScale * bitmap.getHeight());
        // The window is not focusable or touchable, so touches keep reaching the grid underneath.
        // FLAG_LAYOUT_IN_SCREEN makes x and y screen coordinates, matching the raw coordinates
        // used in moveDragView.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        // Kept so that moveDragView and removeDragImage act on the same window.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, dragLayoutParams);

        dragView = imageView;
    }

    private void removeDragImage() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    //let the grid take the full height of all its rows
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps 30 bits for size, and Integer.MAX_VALUE >> 2 fits in them; with
        // AT_MOST the GridView measures every row instead of a scrollable window.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * Clears the dropped flag that finishDrag set on the adapter.
     */
    final void endDragMode(){
        ((SelectedChannelAdapter)getAdapter()).setDropped(false);
    }

    /*
    * 生成item的平移动画，参数为相对自身大小的比例
    * */
    public Animation createMoveAnimation(float toXDelta, float toYDelta) {

        // Deltas are fractions of the item's own size, so 1.0 moves one item width or height.
        // Fill-after holds the item at its end point after the 300 ms run, while its layout
        // position stays unchanged.
        TranslateAnimation moveAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
        moveAnim.setFillAfter(true);
        moveAnim.setDuration(300);

        return moveAnim;
    }

    /*
    * 拖动经过其他item时，用动画把拖动位置与目标位置之间的item挪开
    * */
    public void reorderItems(int touchX, int touchY) {

        int position = pointToPosition(touchX, touchY);

        if(position > 0 &&//never let position 0 be changed!
                position != INVALID_POSITION &&//let the invalite position never be changed
                position != dragPosition){//let position wit the selected position never be changed
            targetPosition = position;
            if (dragPosition != lastPosition) {
                dragPosition = lastPosition;
            }

            int offset;// 表示将要绘制动画的距离及方向
            // offset is the signed count of slots from the drag to the target position; for
            // example, dragging from 2 to 6 gives 4, so items 3 to 6 each move one slot back.
            if (dragPosition == lastPosition || dragPosition != targetPosition) {
                offset = targetPosition - dragPosition;
            } else {
                offset = 0;
            }

            if (offset != 0) {

                int offset_abs = Math.abs(offset);

                if (position != dragPosition) {
                    ViewGroup tempDragView = (ViewGroup)getChildAt(dragPosition);
                    //隐藏被拖动的item
                    tempDragView.setVisibility(View.INVISIBLE);

                    // A step is one item size plus the gap; for example, itemWidth 100 px and
                    // dragOffsetPx 30 px give step_x 1.3.
                    float step_x = ((float)dragOffsetPx / (float)itemWidth) + 1.0f;
                    float step_y = ((float)dragOffsetPxY / (float)itemHeight) + 1.0f;

                    AppLog.log("x_vlaue","x_vlaue = "+step_x);
                    float toX = 0.0f;
                    float toY = 0.0f;

                    for (int i=0; i<offset_abs; i++) {

                        toX = 0.0f;
                        toY = 0.0f;

                        if (offset > 0) {
                            movingPosition = dragPosition + i + 1;

                            // Moving forward, items in the drag item's row shift one cell left,
                            // and an item at a row start wraps to the previous row's end (3 cells
                            // right, one row up). For example, for a drag from 2 to 6, item 3
                            // shifts, item 4 wraps, and items 5 and 6 shift.
                            if ( (dragPosition / columnCount) == (movingPosition / columnCount)) {//同一行，向左移一格
                                toX = -step_x;
                            }
                            else {
                                if (movingPosition % 4 == 0) {//行首的item移到上一行行尾
                                    toX = 3.0f * step_x;
                                    toY = -step_y;
                                }
                                else {
                                    toX = -step_x;
                                }
                            }

                        } else {

                            // Moving backward mirrors this: items shift right, and an item at a
                            // row end wraps to the next row's start.
                            movingPosition = dragPosition - i - 1;

                            if ( (dragPosition / columnCount) == (movingPosition / columnCount) ){//同一行，向右移一格
                                toX = step_x;
                            }
                            else {

                                if ( (movingPosition + 1) % 4 == 0) {//行尾的item移到下一行行首
                                    toX = -3.0f * step_x;
                                    toY = step_y;
                                }
                                else {
                                    toX = step_x;
                                }
                            }
                        }
                        // getChildAt counts visible children, so a position equals a child index
                        // only while the first row is on screen; the full-height measure keeps
                        // that so.
                        ViewGroup moveableView = (ViewGroup) getChildAt(movingPosition);

                        Animation moveAnimation = createMoveAnimation(toX, toY);
                        moveableView.startAnimation(moveAnimation);

                        // Only the target item's animation is recorded, so lastAnimationInfo names
                        // the final animation of this pass.
                        if (movingPosition == targetPosition) {
                            lastAnimationInfo = moveAnimation.toString();
                        }

                        // Each moving item gets its own listener bound to this grid.
                        moveAnimation.setAnimationListener(new MoveAnimationListener(this));
                    }
                }
            }
        }
    }
}
