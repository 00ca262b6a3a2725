/*
 * Caches the views of a feed row once, right after inflation, so rebinding a recycled row does no
 * lookups. Any view its layout lacks stays null.
 */
package com.news.yazhidao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.yazhidao.R;

/**
 * The views of a feed row; a layout without pictures leaves them null.
 */
class NewsFeedViewHolder {
    final TextView title;
    final TextView source;
    final TextView time;
    final TextView commentNum;
    final View delete;
    /**
     * Always three slots; getView skips the null ones, so a one-picture layout fills only slot 0.
     */
    final ImageView[] pictures = new ImageView[3];

    NewsFeedViewHolder(View row) {
        title = (TextView) row.findViewById(R.id.tv_title);
        source = (TextView) row.findViewById(R.id.tv_source);
        time = (TextView) row.findViewById(R.id.tv_time);
        commentNum = (TextView) row.findViewById(R.id.tv_comment_num);
        delete = row.findViewById(R.id.iv_delete);
        pictures[0] = (ImageView) row.findViewById(R.id.iv_pic1);
        pictures[1] = (ImageView) row.findViewById(R.id.iv_pic2);
        pictures[2] = (ImageView) row.findViewById(R.id.iv_pic3);
    }
}
