/*
 * List adapter for stored offline web pages, each wrapped in a TaskState that holds its
 * DownloadItem and a selected flag. The constructor starts a LoadHistoryTask, which fills items
 * from the database and then notifies the optional Handler; until then the list is empty. getView
 * binds the title, URL, date, subtitle and thumbnail, shows the check box only in edit mode and
 * mirrors selected into it. The selection helpers scan items for a count, the first selected
 * entry, or whether all are selected.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.TaskState;
import com.zalnotec.browser.model.data.DownloadItem;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	public boolean editMode;


	protected LayoutInflater inflater;
	Context context;
	private Handler handler;

	/**
	 * Its contents are replaced by LoadHistoryTask on the main thread once loading finishes.
	 */
	public List<TaskState> items = new ArrayList<TaskState>();
	
	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public int getSelectedCount(){
		int count=0;
		for(int i=0;i<getCount();i++){
			if(items.get(i).selected) count++;
		}
		return count;
	}

	/**
	 * Returns the first selected entry in list order, or null when none is selected.
	 */
	public TaskState getSelectedItem() {
		for(int i=0;i<getCount();i++){
			TaskState item = items.get(i);
			if(item.selected) return item;
		}
		return null;
	}
	
	/**
	 * Returns true for an empty list, since the loop never finds an unselected entry.
	 */
	public boolean isAllSelected(){
		for(int i=0;i<getCount();i++){
			if(!items.get(i).selected){
				return false;
			}
		}
		return true;
	}

	public HistoryAdapter(Context ctx, Handler handler) {
		this.context = ctx;
		this.handler = handler;
		inflater = LayoutInflater.from(context);

		// Loading starts as soon as the adapter exists, so context and handler are assigned first:
		// the task reads context, and later the handler.
		LoadHistoryTask task = new LoadHistoryTask(this);
		task.execute();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the stored download item, so it follows the page rather than the row
		// position.
		return items.get(position).item.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = inflater.inflate(R.layout.item_history_view, null);
			bindViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		bindItem(holder, position);

		return convertView;
	}

	private String formatDate(long time) {
		Date date = new Date(time);
		// Gives the year, two-digit month and two-digit day separated by slashes, in the default
		// time zone; the time of day is dropped.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		return format.format(date);
	}

	private void bindViews(HistoryViewHolder holder, View convertView) {
		holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
		holder.dateView = (TextView) convertView.findViewById(R.id.date);
		holder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
		holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.radioButton1);
		// Not clickable, so taps go to the list row and the box only reflects selected.
		holder.checkBox.setClickable(false);
		holder.iconView = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
	}

	private void bindItem(HistoryViewHolder holder, int position) {

		TaskState state = items.get(position);
		// progress is overwritten with the row's current position on each bind.
		state.progress = position;
		DownloadItem item = state.item;
		holder.titleView.setText(item.getTitle());
		holder.urlView.setText(item.getUrl());
		holder.dateView.setText(formatDate(item.getTime()));
		holder.subtitleView.setText(item.getSubtitle());

		Bitmap icon = item.getThumbnail();
		holder.iconView.setImageBitmap(null);
		
		if(editMode) 
			holder.checkBox.setVisibility(View.VISIBLE);
		else
			holder.checkBox.setVisibility(View.GONE);
		
		if(state.selected){	
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}

		if (icon != null) {
			holder.iconView.setImageBitmap(icon);
		}else {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_thumbnail));
        }
	}

	/**
	 * Sends an empty message with the given code, and does nothing when no handler was passed.
	 */
	void notifyHandler(int what) {
		if(handler!=null){
			handler.sendEmptyMessage(what);
		}
	}
}
