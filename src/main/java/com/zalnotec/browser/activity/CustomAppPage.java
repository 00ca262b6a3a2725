/*
 * Form page for adding a custom web app: name and URL fields, a desktop checkbox and a confirm
 * button whose click reaches onSubmit through SubmitClickListener. onSubmit first checks that both
 * fields are filled and then that the URL is acceptable. Only after both checks pass does it save
 * the app, add a shortcut when the box is checked, show a success toast and finish the activity.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.ShortcutHelper;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.widget.LYValidatorEditText;

public class CustomAppPage extends BaseTabPage {
	private View view;
	private EditText nameEdit;
	private LYValidatorEditText urlEdit;
	private CheckBox desktopCheck;
	private Button confirmButton;
	/**
	 * Built in the field initializer, which runs before the constructor body, so it exists when
	 * initViews attaches it.
	 */
	private android.view.View.OnClickListener clickListener = new SubmitClickListener(this);
	private Activity activity;

	public CustomAppPage(Activity activity) {
		super(activity);
		this.activity = activity;
		initViews();
	}

	private void initViews() {
		view = inflater.inflate(R.layout.customapps_widget, null);
		nameEdit = (EditText) view.findViewById(R.id.edittext_name);
		urlEdit = (LYValidatorEditText) view.findViewById(R.id.edittext_url);
		desktopCheck = (CheckBox) view.findViewById(R.id.checkbox_desktop);
		confirmButton = (Button) view.findViewById(R.id.button_append);
		confirmButton.setOnClickListener(clickListener);
	}

	final void onSubmit() {
		// The save path runs only when both fields are filled.
		if (!isInputMissing()) {

			// An unacceptable URL only moves focus to the URL field; nothing is saved and this
			// method shows no toast.
			if (isInvalidUrl())
				urlEdit.requestFocus();
			else {
				saveCustomApp();
				Toast.makeText(activity, R.string.onlineapp_add_success, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	private boolean isInputMissing() {
		// The name is checked before the URL, so only one toast shows.
		boolean isEmpty = true;
		// Both values are trimmed, so a field holding only spaces counts as empty.
		String name = getName().trim();
		String url = getUrl().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(activity, R.string.onlineapp_name_empty, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(url)) {
			Toast.makeText(activity, R.string.onlineapp_url_empty, Toast.LENGTH_SHORT).show();
		} else {
			isEmpty = false;
		}
		return isEmpty;
	}

	private String getName() {
		return nameEdit.getText().toString();
	}

	private String getUrl() {
		return urlEdit.getText().toString();
	}

	/** A url is accepted if it is an .mht file or passes the field's validation. **/
	private boolean isInvalidUrl() {
		String url = urlEdit.getText().toString();
		// Invalid only when both tests fail: "page.mht" passes by its suffix even if isValid() is
		// false, while "abc" is invalid whenever isValid() is false. The text is not trimmed here.
		return (TextUtils.isEmpty(url) || !url.endsWith(".mht")) && !urlEdit.isValid();
	}

	private void saveCustomApp() {
		ShortcutHelper.addOnlineApp(activity, getName(), getUrl());
		StatisticsHelper.onEvent(activity, "onlineapp_custom");
		// The shortcut and its statistics event are added only when the desktop box is checked,
		// after the app itself has been saved.
		if (desktopCheck.isChecked()) {
			ShortcutHelper.createShortcut(activity, getName(), getUrl());
			StatisticsHelper.onEvent(activity, "onlineapp_custom_desktop");
		}
	}

	@Override
	public void refresh() {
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
