/*
 * Builds the home search panel: a scan button, a search button, two hot-word chips and a weather
 * card, all wired to one shared click listener. The constructor registers with the shared
 * HotWordsManager, inflates the views, shows any cached weather and shows cached suggestions, or
 * asks the manager to load them if none are cached. Weather is driven from outside through
 * updateWeather, showNoLocation and showWeatherError, which switch between the weather panel and
 * the empty panel. refresh reapplies day or night colours and backgrounds to the chips and the
 * search button.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zxing.activity.CaptureActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.WeatherChooseActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.HotWordsListener;
import com.zalnotec.browser.utils.HotWordsManager;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.utils.StringUtils;

import java.util.List;

public class SearchLayout extends LYFrameLayout {

	/**
	 * Minimum list size for showing hot words; it also bounds how far hotWordIndex may sit from
	 * the end of the list.
	 */
	private static final int HOT_WORD_COUNT = 2;
	TextView                 hotWordView1;
	TextView                 hotWordView2;
	/**
	 * Position in the suggestion list of the word shown in the first chip; showHotWords resets it
	 * to 0 when too few words follow it.
	 */
	int                      hotWordIndex   = 0;
	private TextView         searchButton;
	private ImageView        scanIcon;
	private ImageView        clearIcon;
	private ImageView        hotWordIcon;
	private LinearLayout     rootLayout;
	/**
	 * Registered with the shared manager in init; this initializer runs before the constructor
	 * body, so the object exists at that point.
	 */
	private HotWordsListener hotWordListener = new SearchResultListener(this);
	// 天气界面资源
	private View        weatherPanel;
	/**
	 * Shown instead of weatherPanel by showNoLocation and showWeatherError, and hidden again by
	 * updateWeather.
	 */
	private View        weatherEmptyPanel;
	private TextView    weatherHint;
	private ImageView   weatherRefreshIcon;
	TextView     cityText;
	TextView     temperatureText;
	TextView     weatherDescText;
	ImageView    weatherIcon;
	TextView     weatherDateText;
	TextView     weatherTipText;

	private HotWordsManager hotWordManager;

	public SearchLayout(Context context) {
		super(context);
		init(context);
	}

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The manager must be assigned before initViews, because initViews ends by calling
	 * getHotWords, which reads hotWordManager.
	 */
	private void init(Context context) {

		hotWordManager = HotWordsManager.getInstance();
		hotWordManager.addListener(hotWordListener);
		initViews(context);
		// Theming is applied at construction only in night mode; otherwise the styling from the
		// inflated layout stays in place.
		if (isNightMode()) refresh();
	}

	private void initViews(Context context) {

		// The layout is inflated without a parent, so its own root layout params are dropped; the
		// explicit full-width, wrap-height params below replace them.
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.search_panel_layout, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(rootLayout, params);

		scanIcon = (ImageView) rootLayout.findViewById(R.id.scan_icon);
		searchButton = (TextView) rootLayout.findViewById(R.id.search_icon);
		clearIcon = (ImageView) rootLayout.findViewById(R.id.clear_icon);
		hotWordView1 = (TextView) rootLayout.findViewById(R.id.hot_word_view1);
		hotWordView2 = (TextView) rootLayout.findViewById(R.id.hot_word_view2);
		hotWordIcon = (ImageView) rootLayout.findViewById(R.id.hot_word_icon);
		initWeatherViews();
		loadWeather();

		// set listener
		scanIcon.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		clearIcon.setOnClickListener(clickListener);
		hotWordView1.setOnClickListener(clickListener);
		hotWordView2.setOnClickListener(clickListener);
		hotWordIcon.setOnClickListener(clickListener);
		getHotWords();
	}

	private void initWeatherViews() {

		weatherPanel = rootLayout.findViewById(R.id.weather_panel);
		weatherEmptyPanel = rootLayout.findViewById(R.id.weather_empty_panel);
		weatherHint = (TextView) rootLayout.findViewById(R.id.weather_empty);
		weatherRefreshIcon = (ImageView) rootLayout.findViewById(R.id.weather_empty_refresh);
		cityText = (TextView) rootLayout.findViewById(R.id.city);
		temperatureText = (TextView) rootLayout.findViewById(R.id.weather_temperature);
		weatherDescText = (TextView) rootLayout.findViewById(R.id.weather_desc);
		weatherIcon = (ImageView) rootLayout.findViewById(R.id.weather_icon);
		weatherDateText = (TextView) rootLayout.findViewById(R.id.weather_date);
		weatherTipText = (TextView) rootLayout.findViewById(R.id.weather_tip);

		weatherPanel.setOnClickListener(clickListener);
		weatherDateText.setOnClickListener(clickListener);
		weatherTipText.setOnClickListener(clickListener);
		cityText.setOnClickListener(clickListener);
		temperatureText.setOnClickListener(clickListener);
		weatherDescText.setOnClickListener(clickListener);
		weatherIcon.setOnClickListener(clickListener);
		weatherRefreshIcon.setOnClickListener(clickListener);
		weatherHint.setOnClickListener(clickListener);
	}

	/**
	 * Shows the cached weather if there is any; with no cache the panels keep the visibility given
	 * in the layout.
	 */
	private void loadWeather() {

		WeatherBean weatherBean = ObjectPreferenceUtil.getWeatherBean();
		if (weatherBean != null) {
			updateWeather(weatherBean);
		}
	}

	/**
	 * Unlike showWeatherError, this hides the refresh icon and shows only the no-location hint.
	 */
	public void showNoLocation() {

		weatherPanel.setVisibility(View.GONE);
		weatherEmptyPanel.setVisibility(View.VISIBLE);
		weatherHint.setText(R.string.weather_no_location);
		weatherRefreshIcon.setVisibility(View.GONE);
	}

	public void showWeatherError() {

		weatherPanel.setVisibility(View.GONE);
		weatherEmptyPanel.setVisibility(View.VISIBLE);
		weatherHint.setText(R.string.weather_error);
		weatherRefreshIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * weatherBean must not be null. If it has no current conditions, nothing changes, not even the
	 * city. The icon is the day or night variant, picked by isDaytime. The texts are set later
	 * through a task posted to cityText, while the panel switch happens at once.
	 */
	public void updateWeather(WeatherBean weatherBean) {

		String city = weatherBean.getCity();
		if (weatherBean.getNow() != null) {
			String temperature = weatherBean.getNow().getTemperature();
			String weatherDesc = weatherBean.getNow().getWeatherDesc();
			String date = weatherBean.getNow().getDate();
			String tip = weatherBean.getNow().getTip();
			String icon;
			if (ObjectPreferenceUtil.isDaytime()) {
				icon = weatherBean.getNow().getDayIcon();
			} else {
				icon = weatherBean.getNow().getNightIcon();
			}
			cityText.post(new WeatherUpdateTask(this, city, weatherDesc, temperature, icon, tip, date));
			weatherPanel.setVisibility(View.VISIBLE);
			weatherEmptyPanel.setVisibility(View.GONE);
		}
	}

	final void openWeatherChooser() {

		Intent intent = new Intent();
		Activity activity = BrowserController.getInstance().getActivity();
		intent.setClass(activity, WeatherChooseActivity.class);
		// The result arrives in that activity's onActivityResult under request code 2016.
		activity.startActivityForResult(intent, 2016);
	}

	/**
	 * Shared by every clickable child, so one class decides what each tap does.
	 */
	private OnClickListener clickListener = new SearchClickListener(this);

	@Override
	public void refresh() {
		// Each step below picks its day or night resource on its own, so refresh can run again
		// after each theme switch.
		applyTheme();
		applyHotWordBackground();
		applyHotWordTextColor();
		applySearchTheme();
	}

	private void onDestroy() {

	}

	/**
	 * Starts the scanner through the current browser activity with request code 201 and records a
	 * scan_click event.
	 */
	final void openScanner() {

		Activity activity = BrowserController.getInstance().getActivity();
		Intent intent = new Intent();
		intent.setClass(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 201);
		StatisticsHelper.onEventApp("scan_click");
	}

	/**
	 * Shows cached suggestions when there are any; otherwise it asks the manager to load them and
	 * nothing is shown yet. A cached list with one entry is passed to showHotWords, which ignores
	 * it.
	 */
	final void getHotWords() {

		List<ShareContent> list = hotWordManager.getSuggestions();
		if (list.size() > 0) {
			showHotWords(list);
		} else {
			hotWordManager.loadSuggestions();
		}
	}

	/**
	 * The first chip takes the word at hotWordIndex and the second takes the next word with a
	 * different, non-empty title. If there is no such word, the second chip keeps its old text and
	 * tag. Example: size 5 and index 2 keeps index 2, because 2 + 2 < 5; index 3 resets to 0,
	 * because 3 + 2 >= 5.
	 */
	void showHotWords(List<ShareContent> list) {

		if (isHotWordListTooShort(list)) { return; }

		resetPositionIfNeeded(list);

		ShareContent firstWords = list.get(hotWordIndex);
		ShareContent nextWords  = pickNextHotWord(list, firstWords);

		hotWordView1.setText(firstWords.getTitle());
		hotWordView1.setTag(firstWords);

		if (nextWords != null) {
			hotWordView2.setText(nextWords.getTitle());
			hotWordView2.setTag(nextWords);
		}
	}

	private boolean isHotWordListTooShort(List<ShareContent> list) {

		return list.size() < HOT_WORD_COUNT;
	}

	private void resetPositionIfNeeded(List<ShareContent> list) {

		int size = list.size();

		// Keeping index + 2 below size means at least one entry follows the first word, so the
		// search for a second word has something to scan.
		if (hotWordIndex + HOT_WORD_COUNT >= size) {
			setPosition(0);
		}
	}

	final void setPosition(int position) {

		hotWordIndex = position;
	}

	/**
	 * Scans forward from the entry after hotWordIndex, skipping empty titles and titles equal to
	 * the first word's, and returns null if nothing qualifies. Example: titles [A, "", A, B] at
	 * index 0 return B. The first title must not be null once a non-empty later title is reached,
	 * because equals is called on it.
	 */
	private ShareContent pickNextHotWord(List<ShareContent> list, ShareContent firstWords) {

		int    size       = list.size();
		String firstTitle = firstWords.getTitle();

		for (int i = hotWordIndex + 1; i < size; i++) {
			ShareContent one   = list.get(i);
			String       title = one.getTitle();

			if (TextUtils.isEmpty(title) == false) {
				if (firstTitle.equals(title) == false) {
					return one;
				}
			}
		}
		return null;
	}

	/**
	 * The tag is the suggestion stored by showHotWords. Its text is loaded as the target when it
	 * is non-empty; otherwise a search URL is built from its title. A chip without a tag still
	 * records the click event but loads nothing.
	 */
	final void onHotWordClick(View view) {

		StatisticsHelper.onEventApp("hotword_click");
		ShareContent item   = (ShareContent) view.getTag();
		String       target = null;

		if (item != null) {
			String title = item.getTitle();
			String text = item.getText();

			if (TextUtils.isEmpty(text)) {
				target = StringUtils.buildSearchUrl(title);
			} else {
				target = text;
			}

			BrowserController.getInstance().loadUrl(target);
		}
	}

	/** 响应主题切换 */

	private void applyTheme() {
		getThemeColor(R.color.search_button_color);
		if (isNightMode()) {
			getThemeColor(R.color.search_button_color_night);
		}
	}

	private void applyHotWordBackground() {
		// The hot-word icon gets the same background as the two chips, so all three switch
		// together.
		int backgroundResId = R.drawable.hot_word_background;
		if (isNightMode()) {
			backgroundResId = R.drawable.hot_word_background_night;
		}
		hotWordView1.setBackgroundResource(backgroundResId);
		hotWordView2.setBackgroundResource(backgroundResId);
		hotWordIcon.setBackgroundResource(backgroundResId);

	}

	/**
	 * Both chips share one text colour; the night colour replaces the day colour only in night
	 * mode.
	 */
	private void applyHotWordTextColor() {
		int textColor = getThemeColor(R.color.hot_word_color);
		if (isNightMode()) {
			textColor = getThemeColor(R.color.hot_word_color_night);
		}
		hotWordView1.setTextColor(textColor);
		hotWordView2.setTextColor(textColor);
	}

	private void applySearchTheme() {
		// The search button's background and its text colour change together, so the text stays
		// readable on either background.
		int buttonBackgroundResId = R.drawable.add_button_drawable;
		int buttonTextColor = getThemeColor(R.color.add_button_text_color);
		if (isNightMode()) {
			buttonBackgroundResId = R.drawable.add_button_drawable_night;
			buttonTextColor = getThemeColor(R.color.add_button_text_color_night);
		}
		searchButton.setBackgroundResource(buttonBackgroundResId);
		searchButton.setTextColor(buttonTextColor);
	}

}
