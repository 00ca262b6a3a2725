/*
 * Lists hot sites in an Android list. getView reuses rows through a HotSiteViewHolder tag, binds
 * the icon, title and text color, applies night-mode alpha, and attaches click and long-click
 * listeners for the row's position. Icons whose summary is set load through ImageLoaderHelper, and
 * ImageLoadListener reports each finished bitmap to updateIcon. updateIcon stores the bitmap on
 * the matching item, saves it through the hot site DAO and records it in mItemIndex. Items with no
 * summary fall back to a stored bitmap or a default drawable. A click opens the item's URL and
 * logs an event, and a long press shows the popup menu with ActionCallback as its listener.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.ImageLoaderHelper;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.utils.SuggestRepository;
import com.zalnotec.browser.widget.OnPopupItemClickListener;
import com.zalnotec.browser.widget.PopupMenuController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门站点列表适配器
 */
public class HotSiteAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SortableItem> mItems = new ArrayList<SortableItem>();
	/**
	 * Items whose loaded icon has already been saved, keyed by summary URL. It is filled only by
	 * updateIcon, which returns at once for a URL already here, so each URL's bitmap is written to
	 * the DAO at most once.
	 */
	private HashMap<String, SortableItem> mItemIndex = 
		new HashMap<String, SortableItem>();
	
	/**
	 * One listener shared by all rows; it holds this adapter so finished loads reach updateIcon.
	 */
	private ImageLoadingListener mListener = 
		new ImageLoadListener(this);
	private PopupMenuController mMenuController;
	private OnPopupItemClickListener mActionListener = new ActionCallback(this);
	private Context mContext;
	
	public HotSiteAdapter(Context context, PopupMenuController menuController) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mMenuController = menuController;
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HotSiteViewHolder holder;
		
		if (null == view) {
			holder = new HotSiteViewHolder();
			// Inflated without a parent, so the layout root's own layout params are not applied
			// here.
			view = mInflater.inflate(R.layout.item_hotsite, null);
			initViewHolder(view, holder);
		} else {
			holder = (HotSiteViewHolder) view.getTag();
		}
		
		// Binding runs on every call, for fresh and recycled rows alike, so a reused row shows the
		// new position's data.
		bindItem(holder, (SortableItem) getItem(position));
		styleItem(view, holder);	
		
		// New listeners are created on each bind so they carry this position rather than the one
		// the recycled row had before.
		bindClick(view, position);
		bindLongClick(view, position);
		
		return view;
	}
	
	private void initViewHolder(View view, HotSiteViewHolder holder) {
		holder.icon = (ImageView) view.findViewById(R.id.icon_favi);
		holder.title = (TextView) view.findViewById(R.id.tv_site);
		view.setTag(holder);
	}
	
	private void bindItem(HotSiteViewHolder holder, SortableItem item) {
		loadItemIcon(holder, item);
		String title = getItemTitle(item);
		holder.title.setText(title);
		int textColor = getItemTextColor(item);
		holder.title.setTextColor(textColor);
	}
	
	private void loadItemIcon(HotSiteViewHolder holder, SortableItem item) {
		String url = item.getSummary();
		// A non-empty summary is used as the icon URL; the loader fills holder.icon and the shared
		// listener passes the bitmap on to updateIcon.
		if (!TextUtils.isEmpty(url)) {
			ImageLoaderHelper.getInstance(mContext)
			.displayWithListener(url, holder.icon, mListener);
		} else {
			setItemBitmap(holder, item);
		}
	}
	
	private void setItemBitmap(HotSiteViewHolder holder, SortableItem item) {
		Bitmap b = item.getIcon();
		if (null != b) {
			holder.icon.setImageBitmap(b);
		} else {
			setDefaultIcon(holder);
		}
	}
	
	/**
	 * Scans the items for the first whose summary equals url, then sets its icon, saves it,
	 * indexes it and redraws. If url is already in mItemIndex the scan stops on its first pass,
	 * and with no items nothing happens.
	 */
	void updateIcon(String url, Bitmap bitmap) {
		int count = getCount();
		SortableItem item;
		for (int i = 0; i < count; i++) {
			item = (SortableItem) getItem(i);
			if (mItemIndex.containsKey(url)) {
				break;
			}
			if (url.equals(item.getSummary())) {
				item.setIcon(bitmap);
				DaoFactory.getInstance(mContext).getHotSiteDao().update(item);
				mItemIndex.put(item.getSummary(), item);
				// The redraw rebinds rows, which asks the loader for the same URL again; the index
				// check above keeps that second completion from saving again.
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	private void setDefaultIcon(HotSiteViewHolder holder) {
		Drawable drawable = CommonUtils.getBackgroundDrawable(mContext);
		holder.icon.setImageDrawable(drawable);
	}
	
	private String getItemTitle(SortableItem item) {
		String title = item.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = mContext.getResources().getString(R.string.title_blank);
		}
		return title;
	}

	private int getItemTextColor(SortableItem item) {
		// The rank value is used directly as the text color int, and -1 falls back to the normal
		// hot site color.
		int color = item.getRank();
		if (color == -1) {
			color = getDefaultTextColor();
		}
		return color;
	}
	
	private int getDefaultTextColor() {
		int color = getColor(R.color.hot_site_text_normal);
		if (isNightMode()) {
		}
		return color;
	}

	private void styleItem(View view, HotSiteViewHolder holder) {
		setItemBackground(view);
		setItemAlpha(holder);
	}
	
	private void setItemBackground(View view) {
		if (isNightMode()) {
		}
		view.setBackgroundResource( R.drawable.bg_item_note);
	}
	
	private void setItemAlpha(HotSiteViewHolder holder) {
		// ImageView.setAlpha(int) takes 0 to 255: 0xff is opaque, and night mode uses 0x7d (125),
		// about half.
		int alpha = 0xff;
		if (isNightMode()) {
			alpha = 0x7d;
		}
		holder.icon.setAlpha(alpha);
	}
	
	private boolean isNightMode() {
		return NightModeManager.getInstance().isNightMode();
	}
	
	private int getColor(int id) {
		return mContext.getResources().getColor(id);
	}
	
	/**
	 * 设置内容列表
	 */
	public void setItems(List<SortableItem> list) {
		// A null list is ignored and keeps the current items, while an empty list clears them.
		if (null == list) { return; }
		mItems.clear();
		mItems.addAll(list);
		notifyDataSetChanged();
		// Sets the shared suggest flag to true unless the browser is full screen; refreshIfChanged
		// later consumes this flag.
		boolean enabled = !BrowserController.getInstance().isFullScreen();
		SuggestRepository.getInstance().setSuggestEnabled(enabled);
	}
	
	/**
	 * 内容发生变化时调用此方法
	 */
	public void refreshIfChanged() {
		// Redraws only while the flag is set and then clears it, so repeated calls after one
		// setItems redraw once.
		if (SuggestRepository.getInstance().isSuggestEnabled()) {
			notifyDataSetChanged();
			SuggestRepository.getInstance().setSuggestEnabled(false);
		}
	}

	private void bindClick(View view, int position) {
		view.setOnClickListener(new ItemClickListener(this, position));
	}
	
	void openItem(int position) {
		SortableItem item = (SortableItem) getItem(position);
		if (item != null) {
			String url = item.getUrl();
			// An empty URL does nothing: there is no navigation and no hotsite_click event, which
			// takes the position as its label.
			if (!TextUtils.isEmpty(url)) {
				BrowserController.getInstance().openUrl(url);
				StatisticsHelper.onEventLabelApp("hotsite_click", 
					String.valueOf(position));
			}
		}
	}

	private void bindLongClick(View view, int position) {
		view.setOnLongClickListener(new ItemLongClickListener(this, position));
	}
	
	void requestAction(String url) {
		// ActionCallback later reads the URL back from params[0].
		mMenuController.show(13, 
			mActionListener, null, url);
	}
}
