/*
 * Backs a folder-picker list. An asynchronous BookMarkLoadTask2, started from the constructor and
 * from reload, fills bookMarks with a built home entry at index 0 followed by the folders from the
 * database, then notifies the list. getView draws index 0 as the root with the folder icon and
 * subtitle, and every other row with its item icon and title. The entry whose id equals selected
 * shows the check icon.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签ListView适配器。
 */
public class BookMarkListAdapter extends BaseAdapter {

    /**
     * Public and filled in place by BookMarkLoadTask2; it stays empty until the first load
     * finishes, so getCount returns 0 at first.
     */
    public List<BookMarkBean> bookMarks = new ArrayList<BookMarkBean>();

    Context context;
    protected LayoutInflater inflater;
    /**
     * Compared against each entry's id in getView, not against the row position.
     */
    private int selected = 0;

    public BookMarkListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        new BookMarkLoadTask2(this).execute();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return bookMarks.size();
    }

    @Override
    public Object getItem(int location) {
        return bookMarks.get(location);
    }

    @Override
    public long getItemId(int location) {
        return bookMarks.get(location).getId();
    }

    @Override
    public View getView(int location, View row, ViewGroup parent) {
        final BookMarkViewHolder2 holder;
        // A new row is inflated and its views cached in a holder tag; a recycled row reuses its
        // holder, so findViewById runs once per row.
        if (row == null) {
            holder = new BookMarkViewHolder2();
            row = inflater.inflate(R.layout.item_bookmark_folder, null);
            holder.titleText = (TextView) row.findViewById(R.id.folder_name_text);
            holder.subtitleText = (TextView) row.findViewById(R.id.subtitle_text);
            holder.iconView = (ImageView) row.findViewById(R.id.folder_item_icon);
            holder.folderIcon = (ImageView) row.findViewById(R.id.folder_icon);
            holder.checkIcon = (ImageView) row.findViewById(R.id.check_box);
            row.setTag(holder);
        } else {
            holder = (BookMarkViewHolder2) row.getTag();
        }
        BookMarkBean entry = bookMarks.get(location);
        if(location == 0) {
            holder.iconView.setVisibility(View.GONE);
            holder.folderIcon.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.subtitleText.setText(entry.getTitle());
        }else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.folderIcon.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(entry.getTitle());
        // INVISIBLE rather than GONE keeps the check icon's space, so rows stay aligned whether or
        // not they are selected.
        if(entry.getId() == selected) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return row;
    }

    /**
     * 书签列表重新加载数据
     */
    public void reload() {
        new BookMarkLoadTask2(this).execute();
    }

    /**
     * 创建列表首项的书签根目录项
     */
    final BookMarkBean createHomeBean() {
        // Built anew on every load with type 1, the same type value that MultiCheckAdapter and
        // DeleteBookMarksTask treat as a folder.
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(context.getResources().getString(R.string.title_bookmarks));
        bean.setType(1);
        bean.setParentId(10);
        return bean;
    }
}
