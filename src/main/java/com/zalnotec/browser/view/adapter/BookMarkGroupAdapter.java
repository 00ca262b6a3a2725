/*
 * Expandable list adapter showing bookmarks as groups, with each group's children taken from
 * childBookmarks at the same index. A group whose size is 1 is drawn as a folder with an open or
 * closed icon; any other group is drawn as a bookmark row with title, URL, thumbnail and a toggle
 * button. The constructor starts a BookMarkLoadTask built with this adapter; until bookmarks is
 * assigned the list reports no groups. For every bookmark row drawn, the online app DAO is queried
 * to choose the button's label and colors. sendMessage forwards message codes to a handler if one
 * has been set.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

public class BookMarkGroupAdapter extends BaseExpandableListAdapter {

	Context context;
	private LayoutInflater inflater;
	private Handler handler;
	List<BookMarkBean> bookmarks;
	/**
	 * Starts as an empty list; getChildrenCount indexes it by group position, so once bookmarks is
	 * filled it must hold an entry for every group index or that lookup throws
	 * IndexOutOfBoundsException.
	 */
	List<List<BookMarkBean>> childBookmarks=new ArrayList<List<BookMarkBean>>();
	
	
	public BookMarkGroupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
        BookMarkLoadTask task = new BookMarkLoadTask(this);
        task.execute();
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

    @Override
    public int getGroupCount() {
        // A null bookmarks list yields zero groups, so nothing is drawn before it is assigned.
        return bookmarks==null?0:bookmarks.size();
    }

	@Override
	public int getChildrenCount(int groupPosition) {
        // A null entry for a group counts as no children.
        if(childBookmarks != null && childBookmarks.get(groupPosition) != null){
            return childBookmarks.get(groupPosition).size();
        }
        return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bookmarks.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childBookmarks.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the list cannot track rows by id
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        BookMarkItemBase holder = null;
        // The holder is stored in the view's tag so a recycled view is refilled without searching
        // its children again.
        if (convertView == null) {
            // 获取子项整体布局引用，从view找子控件，赋值给holder，在设置给view的tag,此时holder与view已经关联上，
            // 然后不用每次都填充，只用填充改变数据的子项，使用findViewById耗时
            convertView = inflater.inflate(R.layout.bookmark_item_layout, null);
            holder = new BookMarkItemBase();
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.favorite_icon);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_bookmark_btn);
            convertView.setTag(holder);
        } else {
            holder = (BookMarkItemBase) convertView.getTag();
        }

        BookMarkBean data = bookmarks.get(groupPosition);

        // 保存子项id、方便子项其他控件的使用，如点击事件
        holder.bind(data, context);

        holder.titleView.setText(data.getTitle());
        holder.subtitleView.setText(data.getUrl());

        // Size 1 selects the folder look; thumbnail, URL and button are hidden because the same
        // recycled view may have shown a bookmark row before.
        if (data.getSize() == 1) {
            convertView.setBackgroundResource(R.drawable.group_item);
            if (isExpanded) {
                holder.favoriteIcon.setBackgroundResource(R.drawable.ic_mark_folder_open);
            } else {
                holder.favoriteIcon.setBackgroundResource(R.drawable.ic_mark_folder_closed);
            }
            // Every visibility is set in both branches so a view recycled from the other kind of
            // row is fully reset.
            holder.favoriteIcon.setVisibility(View.VISIBLE);

            holder.thumbnailView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);


        } else {
            // Non-folder rows use the menu background and fall back to the history drawable when
            // there is no thumbnail.
            convertView.setBackgroundResource(R.color.mutil_menu_item_bg);
            if (data.getThumbnail() != null) {
                holder.thumbnailView.setImageBitmap(data.getThumbnail());
            } else {
                holder.thumbnailView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_history_normal));
            }
            holder.favoriteIcon.setVisibility(View.GONE);

            holder.thumbnailView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);

            //TODO optimmize this,move bookmark check state to somewhere else
            if(DaoFactory.getInstance(context).getOnlineAppDao().containsUrl(data.getUrl())) {
                // URL already present: white text on the pressed color with the remove label;
                // otherwise the normal button style with the add label.
                holder.deleteButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.deleteButton.setBackgroundResource(R.color.autohide_button_pressed);
                holder.deleteButton.setText(R.string.autohide_remove);
            } else {
                holder.deleteButton.setTextColor(context.getResources().getColor(R.color.bookmark_delete_btn_text));
                holder.deleteButton.setBackgroundResource(R.drawable.bookmark_delete_btn);
                holder.deleteButton.setText(R.string.autohide_add);
            }
        }
        return convertView;
    }
		
	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BookMarkItemBase holder = null;
		if (convertView == null) {
			//获取子项整体布局引用，从view找子控件，赋值给holder，在设置给view的tag,此时holder与view已经关联上，
			//然后不用每次都填充，只用填充改变数据的子项，使用findViewById耗时
            convertView = inflater.inflate(R.layout.bookmark_item_layout, null);
			// Child rows always use this background, so it is set only once when the view is
			// inflated.
			convertView.setBackgroundResource(R.color.mutil_menu_item_bg);
			holder = new BookMarkItemBase();
			holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.favorite_icon);
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_bookmark_btn);
			convertView.setTag(holder);
		} else {
			holder = (BookMarkItemBase) convertView.getTag();
		}

        BookMarkBean data = childBookmarks.get(groupPosition).get(childPosition);

		//保存子项id、方便子项其他控件的使用，如点击事件
		holder.bind(data, context);
        holder.titleView.setText(data.getTitle());
        holder.subtitleView.setText(data.getUrl());

        // Children are never folders, so the folder icon is always hidden.
        holder.favoriteIcon.setVisibility(View.GONE);
		if (data.getThumbnail() != null) {
			holder.thumbnailView.setImageBitmap(data.getThumbnail());
		} else {
            holder.thumbnailView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_history_normal));
		}

        // Same DAO lookup and button styling as a bookmark group row, run on every child drawn.
        if(DaoFactory.getInstance(context).getOnlineAppDao().containsUrl(data.getUrl())) {
            holder.deleteButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.deleteButton.setBackgroundResource(R.color.autohide_button_pressed);
            holder.deleteButton.setText(R.string.autohide_remove);
        } else {
            holder.deleteButton.setTextColor(context.getResources().getColor(R.color.bookmark_delete_btn_text));
            holder.deleteButton.setBackgroundResource(R.drawable.bookmark_delete_btn);
            holder.deleteButton.setText(R.string.autohide_add);
        }
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports selectable so child clicks reach the list's listeners.
		return true;
	}
	
	void sendMessage(int msg){
		// Without a handler the message is dropped silently.
		if(handler != null){
			handler.sendEmptyMessage(msg);
		}
	}
}
