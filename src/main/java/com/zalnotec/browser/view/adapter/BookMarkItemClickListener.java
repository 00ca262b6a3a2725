package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.BookMarkDao;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

/**
 * The add/remove button of a bookmark row: a stored URL is removed and the button offers to add
 * it again; otherwise it is added and the button offers to remove it. The button's look follows
 * the same rule as BookMarkGroupAdapter's rows.
 */
class BookMarkItemClickListener implements View.OnClickListener {
    final BookMarkItemBase holder;

    BookMarkItemClickListener(BookMarkItemBase holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BookMarkBean bookMark = holder.bookMark;
        if (bookMark == null || holder.context == null) {
            return;
        }
        TextView button = (TextView) v;
        BookMarkDao dao = DaoFactory.getInstance(holder.context).getBookMarkDao();
        if (dao.containsUrl(bookMark.getUrl())) {
            dao.delete(bookMark);
            button.setTextColor(holder.context.getResources().getColor(R.color.bookmark_delete_btn_text));
            button.setBackgroundResource(R.drawable.bookmark_delete_btn);
            button.setText(R.string.autohide_add);
        } else if (dao.add(bookMark) != null) {
            button.setTextColor(holder.context.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.color.autohide_button_pressed);
            button.setText(R.string.autohide_remove);
        }
    }
}
