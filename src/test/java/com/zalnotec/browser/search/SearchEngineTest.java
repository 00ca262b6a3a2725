/*
 * Checks that an engine fills its template with the URL-encoded term, with the space as plus and
 * the ampersand escaped, and that an engine built from an empty BannerItem returns null.
 */
package com.zalnotec.browser.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnotec.browser.model.data.BannerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

    @Test
    public void searchTermIsEncodedIntoTheTemplate() {
        assertEquals("https://m.baidu.com/s?from=1019278a&word=%E5%A4%A9%E6%B0%94+a%26b",
                new BaiduSearchEngine().search("天气 a&b"));
    }

    @Test
    public void emptyTemplateGivesNoUrl() {
        assertNull(new CustomSearchEngine(new BannerItem()).search("x"));
    }
}
