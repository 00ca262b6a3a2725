package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private static String city(String name, String id, String high) {
        return "{\"city\":\"" + name + "\",\"cityid\":\"" + id + "\",\"today\":{\"date\":\"05-01\",\"week\":\"Fri\","
                + "\"curTemp\":\"20\u2103\",\"aqi\":\"42\",\"fengxiang\":\"N\",\"fengli\":\"3\",\"hightemp\":\"" + high
                + "\u2103\",\"lowtemp\":\"12\u2103\",\"type\":\"sunny\",\"suggestion\":{\"name\":\"coat\"}},\"forecast\":[]}";
    }

    @Test
    public void chosenCityWeatherIsShownAndCached() throws Exception {
        api.write("weather.json", "{\"list\":[" + city("Beijing", "101010100", "25") + "," + city("Shanghai", "101020100", "27") + "]}");
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        activity.findViewById(R.id.header_default_title).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(WeatherChooseActivity.class.getName(), chooser.getComponent().getClassName());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("cityid", "101020100"));

        TextView cityText = activity.findViewById(R.id.header_default_title);
        ApiServerRule.waitFor(() -> "Shanghai".equals(cityText.getText().toString()));
        WeatherBean cached = ObjectPreferenceUtil.getWeatherBean();
        assertEquals("Shanghai", cached.getCity());
        assertEquals("27", cached.getNow().getTempHigh());
    }
}
