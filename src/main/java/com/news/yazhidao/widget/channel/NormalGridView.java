package com.news.yazhidao.widget.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * un draged GridView
 */

public class NormalGridView extends GridView {
    public NormalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }



    //let the grid take the full height of all its rows
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits a MeasureSpec holds. AT_MOST lets every
        // row be measured.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
