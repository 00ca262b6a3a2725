/*
 * Weather screen that shows the current day and a short forecast for one city. On create it binds
 * its views and shows the weather saved in preferences. refreshWeather posts a WeatherRequestTask
 * after a one-second delay, and results from the city chooser or a saved location request new
 * weather through NetFacade with weatherListener and errorListener. refreshViews redraws the
 * header, the update time and, when there are at least four forecast items, the chart, icons and
 * labels. The refreshing flag blocks a second refresh until resetLoadingState clears it along with
 * showToast.
 */
package com.zalnotec.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.LocationPrefs;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.WeatherBean.WeatherItem;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.ImageLoaderHelper;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.view.LYWeatherChartView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeatherActivity extends LYActivity {

	/**
	 * Delay in milliseconds before a posted weather request runs.
	 */
	public static final int POST_DELAY_MS = 1000;
	/**
	 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	public static final int REFRESH_INTERVAL_MS = 5 * 60 * 1000;
	/**
	 * Request code for the city chooser; onActivityResult acts on a chosen city only when this
	 * code comes back together with RESULT_OK.
	 */
	public static final int REQUEST_CODE_CHOOSE_CITY = 2016;

	public static final int RESULT_CODE_LEGACY_CITY = 222;
	/**
	 * Result code that makes onActivityResult request weather for the saved location, whatever the
	 * request code.
	 */
	public static final int RESULT_CODE_LOCATION = 232;

	/**
	 * Weather currently on screen. It stays null until a cached or fetched bean arrives, and while
	 * it is null refreshViews and refreshWeather do nothing.
	 */
	private WeatherBean weather;

	Handler handler = new WeatherHandler(WeatherActivity.this);

	private TextView cityText, subtitleText, dateText, tempRangeText, windText,
			updateTimeText;
	private View headerView, chartContainer, forecastContainer, loadingView;
	private LYWeatherChartView tempChart;
	private TextView forecastLabel1, forecastLabel2, forecastLabel3,
			forecastLabel4;
	private ImageView forecastIcon1, forecastIcon2, forecastIcon3,
			forecastIcon4, forecastIcon5, refreshButton;

	/**
	 * When set, refreshViews ends with a toast saying the weather was updated; resetLoadingState
	 * clears it.
	 */
	boolean showToast;
	/**
	 * True from the moment refreshWeather posts a request until resetLoadingState runs; while it
	 * is true, further refreshes only show a toast.
	 */
	private boolean refreshing;
	private ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);

		bindViews();
		loadCachedWeather();
	}

	private void bindViews() {
		// 通用顶部
		cityText = (TextView) findViewById(R.id.header_default_title);

		headerView = findViewById(R.id.weather_header);
		subtitleText = (TextView) findViewById(R.id.header_subtitle);
		dateText = (TextView) findViewById(R.id.header_date);
		tempRangeText = (TextView) findViewById(R.id.header_range);
		windText = (TextView) findViewById(R.id.header_wind);
		tempChart = (LYWeatherChartView) findViewById(R.id.weather_chart);
		chartContainer = findViewById(R.id.chart_container);
		forecastContainer = findViewById(R.id.weather_bottom);
		forecastLabel1 = (TextView) findViewById(R.id.weather_tv_1);
		forecastLabel2 = (TextView) findViewById(R.id.weather_tv_2);
		forecastLabel3 = (TextView) findViewById(R.id.weather_tv_3);
		forecastLabel4 = (TextView) findViewById(R.id.weather_tv_4);

		forecastIcon1 = (ImageView) findViewById(R.id.weather_iv_1);
		forecastIcon2 = (ImageView) findViewById(R.id.weather_iv_2);
		forecastIcon3 = (ImageView) findViewById(R.id.weather_iv_3);
		forecastIcon4 = (ImageView) findViewById(R.id.weather_iv_4);
		forecastIcon5 = (ImageView) findViewById(R.id.weather_iv_5);
		loadingView = findViewById(R.id.weather_loading);
		loadingBar = (ProgressBar) findViewById(R.id.weather_loading_bar);
		// The ping drawable set here is the resting state; refreshWeather swaps in
		// progress_indeterminate and resetLoadingState puts this one back.
		loadingBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.ping_cus_progressbar_indeterminate));
		loadingBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.ping_cus_progressbar_indeterminate));
		updateTimeText = (TextView) findViewById(R.id.weather_update_time_text);
		refreshButton = (ImageView) findViewById(R.id.icon_refresh);
		refreshButton.setOnClickListener(clickListener);
		cityText.setOnClickListener(clickListener);
		headerView.setOnClickListener(clickListener);
		loadingView.setOnClickListener(clickListener);
	}

	private void loadCachedWeather() {
		Object obj = ObjectPreferenceUtil.getWeatherBean();
		// Anything other than a WeatherBean, including null, leaves weather at null, so the
		// refreshViews call below then draws nothing.
		if (obj instanceof WeatherBean) {
			weather = (WeatherBean) obj;
		}
		refreshViews();
	}

	public void showWeather(WeatherBean weather) {
		// A null result keeps the old weather on screen and shows a failure toast instead.
		if (weather != null) {
			this.weather = weather;
			refreshViews();
		} else {
			Toast.makeText(this, R.string.weather_update_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void refreshViews() {
		// Without a current-day item there is nothing to draw, so every view keeps its previous
		// content.
		if (weather == null || weather.getNow() == null)
			return;
		bindHeader();
		updateTimeText();
		List<WeatherItem> list = weather.getItems();
		// Fewer than four forecast items hides the chart and the forecast row; bindForecastText
		// reads items 0 to 3, so it must not run then.
		if (list == null || list.size() < 4) {
			tempChart.setVisibility(View.GONE);
			chartContainer.setVisibility(View.GONE);
			forecastContainer.setVisibility(View.GONE);
		} else {
			bindTemperatureChart(list);
			bindForecastIcons(list);
			bindForecastText(list);
		}
		if (showToast) {
			Toast.makeText(this, R.string.weather_updated, Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void bindHeader() {
		WeatherItem now = weather.getNow();
		String city = weather.getCity();
		// The subtitle shows the current day's suggestion.
		String sub = weather.getNow().getSunset();
		String date = now.getDate();
		String tempHigh = now.getTempHigh();
		String tempLow = now.getTempLow();
		String windPower = now.getWindPower();
		String wind = now.getWinddirection();
		setTextIfNotEmpty(cityText, city);
		setTextIfNotEmpty(subtitleText, sub);
		setTextIfNotEmpty(dateText, date);
		// The range is built even when a value is missing: low 3 and high 10 give 3°-10°, and a
		// null part shows as the word null because the text is never empty.
		String range = tempLow + "°-" + tempHigh + "°";
		setTextIfNotEmpty(tempRangeText, range);
		// A null direction hides the wind line but keeps its space; otherwise direction and power
		// are joined with no separator.
		if (wind == null) {
			windText.setVisibility(View.INVISIBLE);
		} else {
			windText.setVisibility(View.VISIBLE);
			String windText_ = wind + windPower;
			setTextIfNotEmpty(windText, windText_);
		}
	}

	private void updateTimeText() {
		long timestamp = 0;
		String text = "";
		// If reading or formatting the time fails, the label shows the prefix followed by an empty
		// time.
		try {
			timestamp = BrowserPrefs.getWeatherTimestamp();
			text = new SimpleDateFormat("HH:mm").format(new Date(timestamp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateTimeText.setText(getString(R.string.weather_update_time) + " "
				+ text);
	}

	private void setTextIfNotEmpty(TextView textView, String text) {
		// Empty or null text leaves the view's previous text in place.
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}

	/**
	 * Slot 0 holds the current day and slots 1 to 4 the forecast items, so only the first four
	 * items are used. Each value must parse as an integer or NumberFormatException is
	 * thrown.
	 */
	private void bindTemperatureChart(List<WeatherItem> list) {
		int iTempHigh[] = new int[5];
		int iTempLow[] = new int[5];
		// The loop bound is min(size, 4): with six items, items 0 to 3 fill slots 1 to 4 and the
		// rest are ignored.
		for (int i = 0; i < Math.min(list.size(), iTempHigh.length - 1); i++) {
			String temph = list.get(i).getTempHigh();
			String templ = list.get(i).getTempLow();
			iTempHigh[i + 1] = Integer.valueOf(temph);
			iTempLow[i + 1] = Integer.valueOf(templ);
		}
		String temph = weather.getNow().getTempHigh();
		String templ = weather.getNow().getTempLow();
		// Slot 0 comes from the current day, not from the list.
		iTempHigh[0] = Integer.valueOf(temph);
		iTempLow[0] = Integer.valueOf(templ);
		tempChart.setTempDay(iTempHigh);
		tempChart.setLowTempDay(iTempLow);
		tempChart.invalidate();
	}

	private void bindForecastIcons(List<WeatherItem> list) {
		// Five slots: slot 0 holds the current day and slots 1 to 4 hold the first four list
		// items.
		String forecastIconUrl[] = new String[5];
		if (ObjectPreferenceUtil.isDaytime()) {
			forecastIconUrl[0] = weather.getNow().getDayIconUrl();
		} else {
			forecastIconUrl[0] = weather.getNow().getNightIconUrl();
		}
		for (int i = 0; i < Math.min(list.size(), forecastIconUrl.length - 1); i++) {
			if (ObjectPreferenceUtil.isDaytime()) {
				forecastIconUrl[i + 1] = list.get(i).getDayIconUrl();
			} else {
				forecastIconUrl[i + 1] = list.get(i).getNightIconUrl();
			}
		}
		ImageView forecastIcons[] = { forecastIcon1, forecastIcon2,
				forecastIcon3, forecastIcon4, forecastIcon5 };
		for (int i = 0; i < forecastIcons.length; i++) {
			ImageLoaderHelper.getInstance(WeatherActivity.this).display(
					forecastIconUrl[i], forecastIcons[i]);
		}
	}

	private void bindForecastText(List<WeatherItem> list) {
		TextView forecastTexts[] = { forecastLabel1, forecastLabel2,
				forecastLabel3, forecastLabel4 };
		// The four labels show items 0 to 3, one slot behind the icons, whose slot 0 is the
		// current day; the local weather string shadows the field of the same name.
		for (int i = 0; i < forecastTexts.length; i++) {
			String weather = list.get(i).getWeather();
			setTextIfNotEmpty(forecastTexts[i], weather);
		}
	}

	/**
	 * Does nothing without loaded weather, since the request needs its city id. A second call
	 * while one is pending only shows a toast.
	 */
	final void refreshWeather() {
		if (refreshing) {
			Toast.makeText(this,
					getResources().getString(R.string.weather_updating),
					Toast.LENGTH_SHORT).show();
		} else {
			if (weather == null)
				return;
			// Switches the bar to the progress drawable while a request is pending.
			loadingBar.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_indeterminate));
			loadingBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_indeterminate));
			String up = weather.getCityId();
			// Set before posting, so a tap during the one-second delay already reaches the toast
			// branch.
			refreshing = true;
			// The request task gets the city id of the weather now shown.
			handler.postDelayed(new WeatherRequestTask(WeatherActivity.this,
					up), POST_DELAY_MS);
		}
	}

	private View.OnClickListener clickListener = new WeatherClickListener(
			WeatherActivity.this);

	Response.Listener weatherListener = new WeatherResponseListener(
			WeatherActivity.this);

	final void resetLoadingState() {
		refreshing = showToast = false;
		loadingBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.ping_cus_progressbar_indeterminate));
		loadingBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.ping_cus_progressbar_indeterminate));
	}

	Response.ErrorListener errorListener = new WeatherErrorListener(
			WeatherActivity.this);

	final void openCityChooser() {
		Intent intent = new Intent();
		intent.setClass(this, WeatherChooseActivity.class);
		startActivityForResult(intent, REQUEST_CODE_CHOOSE_CITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == RESULT_OK) {
			// WeatherChooseActivity puts the chosen city under the cityid extra.
			String cityId = data.getStringExtra("cityid");
			if (!TextUtils.isEmpty(cityId)) {
				// A chosen city is requested by id alone, with the three name fields null; the
				// location branch below passes id, code and name and a null last argument.
				NetFacade.getInstance().requestWeather(weatherListener,
						errorListener, null, null, null, cityId);
			}
		} else if (resultCode == RESULT_CODE_LOCATION) {
			boolean cityInvalid = true;
			// the saved location is only usable when all of its values are set
			LocationPrefs.init(this);
			if (LocationPrefs.cityId != null) {
				LocationPrefs.init(this);
				if (LocationPrefs.cityCode != null) {
					LocationPrefs.init(this);
					if (LocationPrefs.cityName != null) {
						cityInvalid = false;
					}
				}
			}
			if (!cityInvalid) {
				NetFacade fac = NetFacade.getInstance();
				LocationPrefs.init(this);
				String cityId = LocationPrefs.cityId;
				LocationPrefs.init(this);
				String cityCode = LocationPrefs.cityCode;
				LocationPrefs.init(this);
				String cityName = LocationPrefs.cityName;
				fac.requestWeather(weatherListener, errorListener,
						cityId, cityCode, cityName, null);
			}
		}
	}
}
