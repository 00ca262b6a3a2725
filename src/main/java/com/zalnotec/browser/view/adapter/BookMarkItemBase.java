/*
 * Base row holder that keeps the bound bookmark and context. bind stores them and wires the delete
 * button to a BookMarkItemClickListener, which is built once per holder and given this holder.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.model.data.BookMarkBean;

public class BookMarkItemBase {

	ImageView thumbnailView;
	ImageView favoriteIcon;
	TextView titleView;
	TextView subtitleView;
	TextView deleteButton;
	BookMarkBean bookMark;
	Context context;
	
	protected BookMarkItemBase(){}
	
	private View.OnClickListener clickListener = new BookMarkItemClickListener(this);
	
	public void bind(BookMarkBean item, Context ctx){
		this.bookMark = item;
		this.context = ctx;
		// deleteButton must be assigned before bind is called, or this line throws
		// NullPointerException.
		deleteButton.setOnClickListener(clickListener);
	}
}
