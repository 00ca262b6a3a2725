/*
 * AsyncTask that fills the weather city picker. doInBackground clears the activity's allCities,
 * reloads them from CityDatabase and collects each distinct link value into cityNames, printing
 * any exception and returning null. onPostExecute then, on the UI thread, gives cityNames to the
 * side index, sorts the cities, creates the section adapter and adds a header view before setting
 * the adapter on the list.
 */
package com.zalnotec.browser.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.CityDatabase;
import com.zalnotec.browser.model.LinkInfo;
import com.zalnotec.browser.utils.SuggestItemComparator;
import com.zalnotec.browser.view.adapter.CitySectionAdapter;

import java.util.Collections;

class WeatherLoadTask extends AsyncTask<String, Integer, String> {
	WeatherLoadTask(WeatherChooseActivity activity) {
		this.activity = activity;
	}

	final WeatherChooseActivity activity;

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		return loadCities(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		this.updateProgress(values);
	}

	@Override
	protected void onPostExecute(String result) {
		onCitiesLoaded(result);
	}

	@Override
	protected void onCancelled() {
	}

	protected String loadCities(String... params) {
		try {
			activity.allCities.clear();
			activity.allCities.addAll(CityDatabase.getAllCitys());
			for (LinkInfo info : activity.allCities) {
				String link = info.getLink();
				// The contains check keeps cityNames free of duplicates in first-seen order, with
				// each check scanning the whole list.
				if (!activity.cityNames.contains(link)) {
					activity.cityNames.add(link);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void updateProgress(Integer... values) {
	}

	protected void onCitiesLoaded(String result) {
		activity.sideBar.setIndexText(activity.cityNames);
		Collections.sort(activity.allCities, new SuggestItemComparator());
		activity.cityAdapter = new CitySectionAdapter(activity, activity.allCities);
		// The header is added before setAdapter, which older ListView versions require.
		activity.cityListView.addHeaderView(createHeaderView());
		activity.cityListView.setAdapter(activity.cityAdapter);
	}

	private View createHeaderView() {
		View root = activity.getLayoutInflater().inflate(R.layout.city_title, null);
		View cancel = root.findViewById(2131624625);
		TextView title = (TextView) root.findViewById(2131624626);
		cancel.setOnClickListener(activity.backListener);
		// The empty-state views live inside the header, so the activity's fields are assigned
		// here.
		activity.emptyView = root.findViewById(2131624627);
		activity.emptyText = (TextView) root.findViewById(2131624628);
		// The title is replaced only when cityCode is non-empty; otherwise the layout's own text
		// stays.
		if (!TextUtils.isEmpty(activity.cityCode)) {
			title.setText(activity.cityCode);
		}
		return root;
	}
}
