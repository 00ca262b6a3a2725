/*
 * Feeds raw response bodies straight into GsonRequest's parsing, with no network, and checks how
 * the reply code decides between a result and an error.
 */
package com.news.yazhidao.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.NewsFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The error listeners tell "no data" and "token expired" apart by the code in the error text.
 */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private static Response<ArrayList<NewsFeed>> parse(String body) {
        // TypeToken builds the target type, so Gson parses data into a list of NewsFeed. The
        // listeners are null because only parsing runs.
        GsonRequest<ArrayList<NewsFeed>> request = new GsonRequest<>(Request.Method.GET,
                TypeToken.getParameterized(ArrayList.class, NewsFeed.class).getType(), "http://api.newsreader.example/v2/ns/fed/ln?", null, null);
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aCodeOtherThan2000IsAnErrorNamingMessageAndCode() {
        Response<ArrayList<NewsFeed>> noData = parse("{\"code\":\"2002\",\"message\":\"服务端未找到数据\",\"data\":null}");
        // A failure's error text holds the message, a space, then the code, so a listener can find
        // 2002 or 4003 in it.
        assertTrue(noData.error.toString().contains("服务端未找到数据 2002"));
        assertTrue(parse("{\"code\":\"4003\",\"message\":\"token\"}").error.toString().contains("4003"));
    }

    @Test
    public void code2000GivesTheParsedDataOrNull() {
        Response<ArrayList<NewsFeed>> ok = parse("{\"code\":\"2000\",\"data\":[{\"nid\":\"n1\",\"title\":\"标题\"}]}");
        assertEquals("标题", ok.result.get(0).getTitle());
        // Code 2000 with null data gives a success whose result is null, not an error. A body that
        // is not JSON is an error.
        assertNull(parse("{\"code\":\"2000\",\"data\":null}").result);
        assertTrue(parse("not json").error != null);
    }
}
