/*
 * Drives the weather screens under Robolectric against a local API rule that answers with the
 * weather.json each test writes. The tests check that a chosen city's weather is fetched, shown on
 * the weather screen or on the browser's home card, and saved through ObjectPreferenceUtil. The
 * city helpers build the service's JSON. home launches the browser and drains its main looper.
 * openFromHomeCard and refresh repeat the taps a user makes. Fetched data arrives asynchronously,
 * so assertions on it wait with ApiServerRule.waitFor, while cached data is checked at once.
 */
package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.model.LinkInfo;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.netinterface.api.WeatherParser;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.view.NavPagerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Each test writes the weather.json the service answers with before any screen asks for it.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Defaults to four forecast days, the shape most tests use.
     */
    private static String city(String name, String id, String high) {
        return city(name, id, high, 4);
    }

    /**
     * Builds one city's entry as the service sends it. Today's current and high temperature are
     * both high, the low is always 12, the wind is N with force 3, and the loop adds one forecast
     * day per pass. For days = 4 the loop runs day = 2..5, giving dates 05-02 to 05-05, highs 22℃
     * to 25℃, lows 12℃ to 15℃ and types rain2 to rain5.
     */
    private static String city(String name, String id, String high, int days) {
        StringBuilder forecast = new StringBuilder();
        for (int day = 2; day <= days + 1; day++) {
            // Only the first entry goes without a leading comma. The date is "05-0" plus day, so
            // it keeps two digits only while days is at most eight.
            forecast.append(day > 2 ? "," : "").append("{\"date\":\"05-0").append(day).append("\",\"hightemp\":\"2")
                    .append(day).append("\u2103\",\"lowtemp\":\"1").append(day).append("\u2103\",\"type\":\"rain").append(day).append("\"}");
        }
        return "{\"city\":\"" + name + "\",\"cityid\":\"" + id + "\",\"today\":{\"date\":\"05-01\",\"week\":\"Fri\","
                + "\"curTemp\":\"" + high + "\u2103\",\"aqi\":\"42\",\"fengxiang\":\"N\",\"fengli\":\"3\",\"hightemp\":\"" + high
                + "\u2103\",\"lowtemp\":\"12\u2103\",\"type\":\"sunny\",\"suggestion\":{\"name\":\"coat\",\"details\":\"wear a coat\"}},"
                + "\"forecast\":[" + forecast + "]}";
    }

    /**
     * Set only by home(); tests that build the weather screen alone leave it null.
     */
    private ActivityController<BrowserActivity> launched;

    @After
    public void tearDown() {
        // Null when the test never launched the browser; otherwise the browser is taken through
        // pause, stop and destroy so it does not outlive the test.
        if (launched != null) {
            launched.pause().stop().destroy();
        }
        // A weather screen without the browser beneath it made the home pager for the last
        // browser's tab controller; the next test's browser would get that one.
        NavPagerView.clearInstance();
    }

    private BrowserActivity home() {
        // setup() takes the browser through create, start and resume. Idling the main looper then
        // runs the work it posted, so the home card is filled before the test looks at it.
        launched = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return launched.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenCityWeatherIsShownAndCached() throws Exception {
        api.write("weather.json", "{\"list\":[" + city("Beijing", "101010100", "25") + "," + city("Shanghai", "101020100", "27") + "]}");
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Tapping the title opens the city chooser for a result. The chooser never runs here; its
        // answer is handed back by hand.
        activity.findViewById(R.id.header_default_title).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(WeatherChooseActivity.class.getName(), chooser.getComponent().getClassName());
        // Only the cityid extra is returned; the name Shanghai comes from the service's list entry
        // with that id.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("cityid", "101020100"));

        TextView cityText = activity.findViewById(R.id.header_default_title);
        // The fetch finishes asynchronously, so the title is polled. The cache keeps the high
        // without its unit: "27℃" in the JSON reads back as "27".
        ApiServerRule.waitFor(() -> "Shanghai".equals(cityText.getText().toString()));
        WeatherBean cached = ObjectPreferenceUtil.getWeatherBean();
        assertEquals("Shanghai", cached.getCity());
        assertEquals("27", cached.getNow().getTempHigh());
    }

    @Test
    public void cityChosenFromTheHomeCardByLetterAndNameShowsItsWeatherThere() throws Exception {
        api.write("weather.json", "{\"list\":[" + city("深圳", "101280601", "30") + "]}");
        BrowserActivity browser = home();
        // Tapping the card's empty view starts the chooser for a result, under the request code
        // checked next.
        browser.findViewById(R.id.weather_empty).performClick();
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(2016, started.requestCode);
        // The chooser is built from the very intent the browser started, so it sees the same
        // extras.
        WeatherChooseActivity chooser = Robolectric.buildActivity(WeatherChooseActivity.class, started.intent).setup().get();
        ListView list = chooser.findViewById(R.id.weather_listView);
        // The city list fills asynchronously; 15 rows is its loaded length, header row included.
        ApiServerRule.waitFor(() -> list.getCount() == 15);

        // Grouped by initial (the header row first): 上海 opens the S group, 深圳 follows in it.
        assertEquals("上海", ((LinkInfo) list.getItemAtPosition(9)).getName());
        View first = list.getAdapter().getView(9, null, list);
        View second = list.getAdapter().getView(10, null, list);
        assertEquals("S", ((TextView) first.findViewById(R.id.city_catalog)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.city_catalog).getVisibility());
        // The side bar's letters are B C G H J K N S T W X Z: touching S shows it and scrolls there.
        View sideBar = chooser.findViewById(R.id.weather_sideBar);
        // The twelve letters share the bar's height equally and S is the eighth (index 7), so
        // 7.5/12 of the height is the middle of its band. The touch is an ACTION_DOWN at x = 5.
        float y = sideBar.getHeight() * 7.5f / 12;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(chooser, R.id.frist_letter));
        // The scroll to the S group is posted, so the looper is drained before checking that row 9
        // is first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list.getFirstVisiblePosition());

        EditText input = chooser.findViewById(R.id.input);
        input.setText("纽约");
        // No city matches 纽约, so only the header row is left. 深 matches one city, listed with its
        // province after the header.
        assertEquals(1, list.getCount());
        input.setText("深");
        assertEquals(2, list.getCount());
        LinkInfo shenzhen = (LinkInfo) list.getItemAtPosition(1);
        assertEquals("广东.深圳", shenzhen.getName());
        // Clicking position 1 picks that city and sets the chooser's result.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser's result intent is delivered to the browser as the framework would deliver
        // it.
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ApiServerRule.waitFor(() -> "深圳".equals(text(browser, R.id.city)));
        assertTrue(browser.findViewById(R.id.weather_panel).isShown());
        assertEquals("30", ObjectPreferenceUtil.getWeatherBean().getNow().getTempHigh());
    }

    /** The cached weather of a city, as the parser makes it from the service's answer. */
    private static void cache(String json) {
        ObjectPreferenceUtil.saveWeatherBean(WeatherParser.getInstance().parseWeatherJson(json));
    }

    private static WeatherActivity openFromHomeCard(BrowserActivity browser) {
        browser.findViewById(R.id.weather_temperature).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    /**
     * The refresh tap's work is posted with a POST_DELAY_MS delay; advancing the main looper by
     * exactly that long runs it.
     */
    private static void refresh(WeatherActivity weather) {
        weather.findViewById(R.id.icon_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WeatherActivity.POST_DELAY_MS));
    }

    @Test
    public void weatherScreenShowsTodayChartAndSuggestionAndRefreshesTheSameCity() throws Exception {
        // The cache holds 25 while the service now answers 28, so a changed range proves the
        // refresh fetched again for the same city id.
        cache(city("Beijing", "101010100", "25"));
        api.write("weather.json", "{\"list\":[" + city("Beijing", "101010100", "28") + "]}");
        BrowserActivity browser = home();
        WeatherActivity weather = openFromHomeCard(browser);

        assertEquals("Beijing", text(weather, R.id.header_default_title));
        // The range is the cached low and high. The wind joins direction N and force 3. The
        // subtitle is the suggestion's details. weather_tv_1 carries the first forecast day's
        // type.
        assertEquals("12°-25°", text(weather, R.id.header_range));
        assertEquals("N3", text(weather, R.id.header_wind));
        assertEquals("wear a coat", text(weather, R.id.header_subtitle));
        assertEquals("rain2", text(weather, R.id.weather_tv_1));
        assertEquals(View.VISIBLE, weather.findViewById(R.id.weather_chart).getVisibility());

        refresh(weather);
        ApiServerRule.waitFor(() -> "12°-28°".equals(text(weather, R.id.header_range)));
        assertEquals(weather.getString(R.string.weather_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("28", ObjectPreferenceUtil.getWeatherBean().getNow().getTempHigh());
        // The home card follows (BrowserController.saveWeather).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("28", text(browser, R.id.weather_temperature));
        assertEquals("wear a coat", text(browser, R.id.weather_tip));
    }

    @Test
    public void weatherScreenShowsTheChartForFiveForecastDays() throws Exception {
        // With five days the forecast runs from 05-02 to 05-06, one day more than in the other
        // tests.
        cache(city("Beijing", "101010100", "25", 5));
        WeatherActivity weather = openFromHomeCard(home());

        assertEquals(View.VISIBLE, weather.findViewById(R.id.weather_chart).getVisibility());
    }

    @Test
    public void failedRefreshShowsTheNetworkErrorAndAnotherWithinFiveMinutesIsRefused() throws Exception {
        // City id 1 is absent from the service's list, so the refresh finds no entry for it and
        // fails.
        cache(city("Atlantis", "1", "25"));
        api.write("weather.json", "{\"list\":[" + city("Beijing", "101010100", "28") + "]}");
        WeatherActivity weather = openFromHomeCard(home());

        refresh(weather);
        ApiServerRule.waitFor(() -> weather.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failed fetch leaves the cached range on screen.
        assertEquals("12°-25°", text(weather, R.id.header_range));
        // The second refresh is answered at once, with no wait, by a toast that points to the data
        // already shown.
        refresh(weather);
        assertEquals(weather.getString(R.string.weather_last_data), ShadowToast.getTextOfLatestToast());
    }
}
