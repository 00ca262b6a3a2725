/*
 * Page listing sites through a SiteListAdapter, with an empty-state image and text. The
 * constructor creates its ListHandler first, hands it to the adapter in initViews and then calls
 * refresh. refresh shows the empty view only while the adapter has no rows, and message 301 on
 * that handler runs refresh again.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.view.adapter.SiteListAdapter;

public class ListPage extends BaseTabPage {
	private ListView listView;
	private View emptyView;
	private TextView emptyText;
	private ImageView imageView;
	private SiteListAdapter adapter;
	private Context context;
	private View view;
	public Handler handler;

	public ListPage(Context context) {
		super(context);
		// Created before initViews, which gives it to the adapter.
		this.handler = new ListHandler(this);
		this.context = context;
		initViews();
		refresh();
	}

	private void initViews() {
		view = inflater.inflate(R.layout.listview, null);
		listView = (ListView) view.findViewById(R.id.listview);
		emptyView = view.findViewById(R.id.gf_empty_layout);
		imageView = (ImageView) view.findViewById(R.id.empty_icon);
		imageView.setImageResource(R.drawable.onlineapp_no_history);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_info);
		emptyText.setText(R.string.onlineapp_manage_app_empty);
		adapter = new SiteListAdapter(context);
		adapter.setHandler(handler);
		listView.setAdapter(adapter);
	}

	@Override
	public void refresh() {
		// Example: 0 rows shows the empty view, 4 rows hides it.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

}
