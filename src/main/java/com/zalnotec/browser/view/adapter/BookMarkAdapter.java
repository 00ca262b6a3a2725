/*
 * Fills a bookmark list from the items and helpers inherited from MultiCheckAdapter. getView
 * reuses or inflates an item_bookmark row, caching its holder in the view tag so recycled rows
 * skip the findViewById lookups. It then binds the title, URL, check box and thumbnail. Finally it
 * asks the BookMarkChildCallback to set the favorite button's state and attaches a
 * BookMarkClickListener that adds the bookmark through that same callback.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BookMarkChildCallback;
import com.zalnotec.browser.model.data.BookMarkBean;

/**
 * Bookmark list with a favorite button on each row; the host (BookMarkChildCallback) decides
 * that button's state.
 */
public class BookMarkAdapter extends MultiCheckAdapter {

	/**
	 * Package-visible so BookMarkClickListener can read it directly and call addBookmark.
	 */
	BookMarkChildCallback controller;

	public BookMarkAdapter(Context ctx, BookMarkChildCallback controller) {
		super(ctx);
		this.controller = controller;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookMarkViewHolder holder;
		if(convertView == null) {
			holder = new BookMarkViewHolder();
			// Inflated with no parent, so the root layout params of item_bookmark are not applied;
			// the InflateParams lint warning is suppressed above for this.
			convertView = inflater.inflate(R.layout.item_bookmark, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
			holder.favoriteButton = (ImageButton) convertView.findViewById(R.id.ib_favorite);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.urlText = (TextView) convertView.findViewById(R.id.tv_url);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		}
		else {
			holder = (BookMarkViewHolder) convertView.getTag();
		}

		BookMarkBean item = items.get(position);
		bindTitle(holder, item);
		holder.urlText.setText(item.getUrl());
		bindCheckBox(position, holder.checkBox);
		// With no thumbnail the ImageView falls back to the default thumbnail, so a recycled row
		// does not keep an earlier bookmark's image.
		if(item.getThumbnail()!= null) {
			holder.iconView.setImageBitmap(item.getThumbnail());
		}
		else {
			holder.iconView.setImageResource(R.drawable.default_bookmarkthumb);
		}

		updateFavoriteButton(item, holder.favoriteButton);
		// A new listener is attached on every bind, so a recycled row never clicks through to the
		// bookmark it showed before.
		bindClickListener(item, holder.favoriteButton);

		return convertView;
	}

	private void updateFavoriteButton(BookMarkBean item, ImageButton favoriteButton) {
		String url = item.getUrl();
		controller.updateFavoriteState(url, favoriteButton);
	}

	private void bindClickListener(BookMarkBean item, ImageButton favoriteButton) {
		favoriteButton.setOnClickListener(new BookMarkClickListener(this, item, favoriteButton));
	}

	@Override
	public void reload(){
		// Only redraws rows from the current items; no data is fetched here.
		this.notifyDataSetChanged();
	}
}
