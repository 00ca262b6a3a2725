/*
 * City picker for the weather screen. onCreate reads the saved city code, binds the views and
 * listeners, opens the city database and starts WeatherLoadTask. Typing filters the list through a
 * database search, and tapping a city row returns its id to the caller as the cityid extra with
 * RESULT_OK.
 */
package com.zalnotec.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.LocationPrefs;
import com.zalnotec.browser.db.CityDatabase;
import com.zalnotec.browser.model.LinkInfo;
import com.zalnotec.browser.utils.SuggestItemComparator;
import com.zalnotec.browser.view.CitySearchEditTextWithDel;
import com.zalnotec.browser.view.CitySideBar;
import com.zalnotec.browser.view.adapter.CitySectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeatherChooseActivity extends LYActivity {

	CitySectionAdapter cityAdapter;

	/**
	 * Full city list, shown when the search box is empty.
	 */
	List<LinkInfo> allCities = new ArrayList<LinkInfo>();

	ArrayList<String> cityNames = new ArrayList<String>();

	ListView cityListView;

	CitySideBar sideBar;

	private TextView titleText, letterHintText;

	/**
	 * City code of the saved location, read once in onCreate.
	 */
	String cityCode;

	private CitySearchEditTextWithDel searchInput;

	/**
	 * Shown for an empty query and hidden while searching; either view may be null, so
	 * setEmptyVisible checks each one.
	 */
	View emptyView;

	TextView emptyText;

	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_chooser);
		LocationPrefs.init(this);
		cityCode = LocationPrefs.cityCode;
		bindViews();
	}

	private void bindViews() {
		backButton = findViewById(R.id.header_left_corner);
		backButton.setOnClickListener(backListener);
		titleText = (TextView) findViewById(R.id.toolbar_title);
		titleText.setText(R.string.weather_choose_city);
		cityListView = (ListView) findViewById(R.id.weather_listView);
		sideBar = (CitySideBar) findViewById(R.id.weather_sideBar);
		letterHintText = (TextView) findViewById(R.id.frist_letter);
		sideBar.setTextView(letterHintText);
		searchInput = (CitySearchEditTextWithDel) findViewById(R.id.input);
		bindListeners();
		// Opened before the load task starts and before any search calls
		// CityDatabase.searchSubCitys.
		CityDatabase.openCityDatabase(WeatherChooseActivity.this);
		loadCities();
	}

	private void bindListeners() {
		sideBar.setOnTouchingLetterChangedListener(new WeatherIndexListener(this));
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header row has its own listener; only city rows carry a LinkInfo, whose
				// icon field holds the city number.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof LinkInfo) {
					Intent intent = new Intent();
					intent.putExtra("cityid", ((LinkInfo) item).getIcon());
					// Pairs with WeatherActivity.onActivityResult, which requests weather for this
					// id when the result is RESULT_OK.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start,
					int before, int count) {
				// Every text change reruns the filter, including deleting the text back to an
				// empty box.
				filterCities(text.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}

	private void filterCities(String filterText) {
		List<LinkInfo> filteredCities = new ArrayList<LinkInfo>();
		// An empty query shows the full list and the empty-state views; any other text shows the
		// database matches and hides those views.
		if (TextUtils.isEmpty(filterText)) {
			// This assigns allCities itself, so the sort below reorders the full list in place.
			filteredCities = allCities;
			setEmptyVisible(true);
		} else {
			filteredCities.clear();
			filteredCities.addAll(CityDatabase.searchSubCitys(filterText));
			setEmptyVisible(false);
		}
		// Both branches sort with SuggestItemComparator before handing the list to the adapter;
		// cityAdapter must be set before the first text change.
		Collections.sort(filteredCities, new SuggestItemComparator());
		cityAdapter.setItems(filteredCities);
	}

	private void setEmptyVisible(boolean shown) {
		if (shown) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
			if (emptyText != null) {
				emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			if (emptyText != null) {
				emptyText.setVisibility(View.GONE);
			}
		}
	}

	private void loadCities() {
		new WeatherLoadTask(WeatherChooseActivity.this).execute();
	}

	/**
	 * Handles the header's back button, which bindViews wires up.
	 */
	View.OnClickListener backListener = new WeatherChooseClickListener(
			WeatherChooseActivity.this);
}
