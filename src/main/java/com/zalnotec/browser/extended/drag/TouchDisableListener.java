/*
 * Any touch on the header turns off the adapter's long-press drag. It returns false, so other
 * handlers still receive the touch. A later long press that takes the drag-mode branch of
 * ItemLongClickListener turns it back on.
 */
package com.zalnotec.browser.extended.drag;

import android.view.MotionEvent;
import android.view.View;

class TouchDisableListener implements View.OnTouchListener
{
    final BaseTabAdapter adapter;
    TouchDisableListener(BaseTabAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.longPressDragEnabled = false;
        return false;
    }
}
