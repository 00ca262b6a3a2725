/*
 * Shows the open browser tabs as a list with favicon, title, URL subtitle and close button,
 * highlighting the row at currentIndex with a day or night background. The adapter keeps its own
 * copy of the tab list given at construction. A close press goes through closeTab, which posts a
 * message to TabCloseHandler. The handler closes the tab in the controller, removes it from this
 * list, reloads the current index from the controller and redraws. Night mode dims icons and
 * changes text colors and backgrounds.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.view.Tab;

import java.util.ArrayList;
import java.util.List;

public class MultiTabAdapter extends BaseAdapter {

	private static final String TAG = "MultiTabAdapter";
	Context context;
	TabController controller;
	/**
	 * Copy of the list passed in, filled in the constructor and shrunk by TabCloseHandler as tabs
	 * close.
	 */
	List<Tab> tabs;
	/**
	 * Created on the thread constructing the adapter, so close messages run later on that thread's
	 * looper rather than inside the click.
	 */
	private Handler handler = new TabCloseHandler(this);
	/**
	 * Row to highlight, set by setCurrentTab or by refreshSelection; it is 0 until one of them
	 * runs.
	 */
	private int currentIndex;
	/**
	 * 0xca is 202, the what value TabCloseHandler handles.
	 */
	private static final int MSG_CLOSE_TAB = 0xca;
	/**
	 * MATCH_PARENT (-1) in both directions; TabCloseHandler sets its margins and applies it to the
	 * menu layout.
	 */
	FrameLayout.LayoutParams layoutParams;
	
	public MultiTabAdapter(Context context, 
		TabController controller, List<Tab> tabs) {
		this.context = context;
		this.controller = controller;
		// Copying means adding or removing in either list does not change the other; a null list
		// gives an empty adapter.
		this.tabs = new ArrayList<Tab>();
		if (tabs != null) {
			this.tabs.addAll(tabs);
		}
		layoutParams= new FrameLayout.LayoutParams(-1, -1);
	}

	public void setCurrentTab(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	@Override
	public int getCount() {
		return tabs == null ? 0 : tabs.size();
	}

	public Tab getTab(int position) {
		return tabs == null ? null : tabs.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getTab(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tab tab = getTab(position);
		TabViewHolder holder;
		View view = null; 
		if (null == convertView) {
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the row to it.
			view = inflateItem(parent);
			holder = createHolder(view);
			view.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
			view = convertView;
		}
		// Selection, data and style are reapplied on every call so a recycled row does not keep
		// another tab's look.
		updateSelection(position, holder);
		bindTab(position, tab, holder);
		applyStyle(holder);
		return view;
	}

	private View inflateItem(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.multi_tab_item, parent, false);
	}
	
	private TabViewHolder createHolder(View view) {
		TabViewHolder holder = new TabViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.tab_ico);
		holder.title = (TextView) view.findViewById(R.id.tab_title);
		holder.subtitle = (TextView) view.findViewById(R.id.tab_subtitle);
		holder.closeButton = (ImageView) view.findViewById(R.id.tab_close);
		holder.background = view.findViewById(R.id.tab_layout);
		return holder;
	}
	
	private void updateSelection(int position, TabViewHolder holder) {
		if (currentIndex == position) {
			holder.background.setBackgroundResource(getSelectedBackground());
		} else {
			holder.background.setBackgroundResource(getUnselectedBackground());
		}
	}
	
	private void applyStyle(TabViewHolder holder) {
		applyAlpha(holder);
		applyTextColors(holder);
	}
	
	private void applyAlpha(TabViewHolder holder) {
		// View.setAlpha(float) fades the whole icon view: 1.0 is opaque, and night mode uses 0.5.
		float alpha = 1.0f;
		if (isNightMode()) {
			alpha = 0.5f;
		}
		holder.icon.setAlpha(alpha);
	}
	
	private void applyTextColors(TabViewHolder holder) {
		int color0;
		int color1;
		// Only night mode sets colors, light gray for the title and dim gray for the subtitle; in
		// day mode the current text colors stay.
		if (isNightMode()) {
			color0 = getColor(R.color.light_gray);
			color1 = getColor(R.color.dim_gray);
			holder.title.setTextColor(color0);
			holder.subtitle.setTextColor(color1);
		}
	}
	
	private int getColor(int id) {
		return context.getResources().getColor(id);
	}

	/**
	 * @return 选中状态的背景资源
	 */
	private int getSelectedBackground() {
		int id = R.drawable.bg_multi_tab_selected;
		if (isNightMode()) {
			id = R.drawable.bg_multi_tab_selected_night;
		}
		return id;
	}
	
	private int getUnselectedBackground() {
		int id = R.drawable.bg_multi_tab_unselect;
		if (isNightMode()) {
			id = R.drawable.bg_multi_tab_unselect_night;
		}
		return id;
	}
	
	private boolean isNightMode() {
		return NightModeManager.getInstance().isNightMode();
	}
	
	private void bindTab(int position, Tab tab, TabViewHolder holder) {
		holder.icon.setBackgroundDrawable(null);
		if (null != tab.getFavicon()) {
			Bitmap b = tab.getFavicon();
			BitmapDrawable d = new BitmapDrawable(context.getResources(), b);
			holder.icon.setBackgroundDrawable(d);
		} else {
			holder.icon.setBackgroundResource(R.drawable.default_favicon);
		}
		holder.title.setText(tab.getTitle());
		String subtitle = tab.getUrl();
		// A null or empty URL shows the subtitle_blank string instead.
		if (TextUtils.isEmpty(subtitle)) {
			holder.subtitle.setText(R.string.subtitle_blank);
		} else {
			holder.subtitle.setText(subtitle);
		}
		// A new listener on each bind captures this row's position for closeTab.
		holder.closeButton.setOnClickListener(
			new TabCloseClickListener(this, position));
	}
	
	public void closeTab(int tag) {
		// Any exception from building or sending the message is caught and dropped here.
		try {
			sendCloseMessage(tag);
		} catch (Exception e) {
		}
	}
	
	/**
	 * With one tab or none left, TabManager hears of the last tab closing first, and the message
	 * is still sent if position is in range. With 3 tabs, positions 0 to 2 pass and 3 does not.
	 * The current index is read now and sent as arg2, so the handler compares with the selection
	 * at click time.
	 */
	private void sendCloseMessage(int position) {
		if (tabs != null) {
			if (tabs.size() <= 1) {
				TabManager.getInstance().onLastTabClose();
			}
			if (position <= tabs.size() - 1) {
				int currentTabIndex = controller.indexOfCurrentTab();
				Message msg = new Message();
				msg.what = MSG_CLOSE_TAB;
				msg.arg1 = position;
				msg.arg2 = currentTabIndex;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Reads the controller's current index into currentIndex without redrawing; TabCloseHandler
	 * calls it after a close so the highlight follows the tab now shown.
	 */
	final void refreshSelection() {
		setCurrentTab(controller.indexOfCurrentTab());
	}
}
