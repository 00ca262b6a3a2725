/*
 * Page showing an expandable bookmark-group list with an empty-state view. The constructor creates
 * its ExpandableHandler before building the views, hands it to the BookMarkGroupAdapter and then
 * refreshes once. refresh shows the empty view exactly when the adapter has no groups, and message
 * 301 on that handler calls refresh again.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.view.adapter.BookMarkGroupAdapter;
import com.zalnotec.browser.widget.LYExpandableListView;

public class ExpandableListPage extends BaseTabPage {
	private View emptyView;
	private TextView emptyText;
	private LYExpandableListView listView;
	public BookMarkGroupAdapter adapter;
	private View view;
	private Activity activity;
	public Handler handler;

	public ExpandableListPage(Activity activity) {
		super(activity);
		// The handler must exist before initViews, which passes it to the adapter.
		this.handler = new ExpandableHandler(this);
		this.activity = activity;
		initViews();
		// Sets the initial empty-state visibility from the freshly built adapter, e.g. zero groups
		// shows the empty text.
		refresh();
	}

	private void initViews() {
		view = inflater.inflate(R.layout.history_widget, null);
		emptyView = view.findViewById(R.id.gf_empty_layout);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_info);
		emptyText.setText(R.string.onlineapp_manage_list_empty);

		listView = (LYExpandableListView) view.findViewById(R.id.favorite_list);
		adapter = new BookMarkGroupAdapter(activity);
		adapter.setHandler(handler);
		listView.setAdapter(adapter);
	}

	@Override
	public void refresh() {
		if (adapter.getGroupCount() == 0) {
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
