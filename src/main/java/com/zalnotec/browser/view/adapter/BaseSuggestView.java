/*
 * Base suggestion view whose methods are all empty defaults: bindView returns null and each setter
 * ignores its argument. The context, view and host fields are never assigned here.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.View;

import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.model.data.SuggestBean;

public abstract class BaseSuggestView implements ThemeAware {

	protected Context context;
	protected View view;
	protected AdapterCallback host;

	public BaseSuggestView bindView(Context con, View view)
	{
		return null;
	}

	public void setSuggest(SuggestBean bean)
	{
	}

	public void setHost(AdapterCallback host)
	{
	}

	public void setIndex(int index)
	{
	}

	public void setCallback(Callback callback)
	{
	}
}
