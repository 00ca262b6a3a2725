package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.db.OnlineAppDBProxy;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.OnlineAppItemManager;

/**
 * The add/remove button of a bookmark row of Add online app: a bookmark that is an online app is
 * taken off the home page and the button offers to add it again; otherwise it is added as an
 * online app and the button offers to remove it. The button's look follows the same rule as
 * BookMarkGroupAdapter's rows.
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
        String url = bookMark.getUrl();
        OnlineAppDBProxy dao = DaoFactory.getInstance(holder.context).getOnlineAppDao();
        OnlineAppItemManager manager = OnlineAppItemManager.getInstance(holder.context);
        if (dao.containsUrl(url)) {
            for (DisplayItem app : dao.queryAll()) {
                if (url.equals(app.getSubtitle()) || url.equals(app.getUrl())) {
                    dao.delete(app);
                }
            }
            button.setTextColor(holder.context.getResources().getColor(R.color.bookmark_delete_btn_text));
            button.setBackgroundResource(R.drawable.bookmark_delete_btn);
            button.setText(R.string.autohide_add);
        } else if (manager.insertItem(manager.createItem(bookMark.getTitle(), url)) != null) {
            button.setTextColor(holder.context.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.color.autohide_button_pressed);
            button.setText(R.string.autohide_remove);
        }
    }
}
