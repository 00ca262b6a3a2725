/*
 * Single-choice list dialog. Tapping a row marks it in the adapter and records selectedIndex, and
 * the confirm button passes that index to the positive action and closes the dialog.
 * createListener must run before findViews, and setAdapter after findViews, because each step uses
 * what the earlier one set.
 */
package com.zalnotec.browser.extended.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.view.adapter.OptionAdapterBase;

/**
 * Single choice list dialog
 */
public class ListDialog extends BaseDialog {

	private AdapterView.OnItemClickListener itemClickListener;
	OptionAdapterBase adapter;
	/**
	 * The index passed to the positive action. It is 0 until a row tap or setSelectedIndex changes
	 * it.
	 */
	int selectedIndex;

	private View.OnClickListener	clickListener;
	
	private TextView				titleView;
    private TextView				messageView;
	private ListView				listView;

	public ListDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_list;
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	/**
	 * messageView holds the confirm-id view, so this text labels that button and this action runs
	 * on its click.
	 */
	public void setPositiveButton(int textId, ButtonAction l) {
        messageView.setText(textId);
        positiveAction = l;
	}

	@Override
	protected void findViews() {
		titleView = (TextView) contentView.findViewById(R.id.alert_title);
        messageView = (TextView) contentView.findViewById(R.id.confirm_button);
		listView = (ListView) contentView.findViewById(R.id.list);
		
        messageView.setOnClickListener(clickListener);
	}

	@Override
	protected void createListener() {
		clickListener = new ListDialogButtonListener(this);
		itemClickListener = new ListDialogItemClickListener(this);
	}

	public void setAdapter(OptionAdapterBase adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Only records the index; the adapter's highlighted row is left unchanged.
	 */
	public void setSelectedIndex(int position) {
		selectedIndex = position;
	}

}
