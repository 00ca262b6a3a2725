package com.zalnotec.browser.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * City names are indexed by their pinyin (WeatherChooseActivity): initials in upper case, full
 * readings in lower case without tones.
 */
public class PinyinUtilsTest {

    @Test
    public void initialsAndReadings() {
        assertEquals("BJ", PinyinUtils.getPinyinInitials("北京"));
        assertEquals("BJ（S）é", PinyinUtils.getPinyinInitials("北京（市）é"));
        assertEquals("BJ（S）é", PinyinUtils.getPinyinHeadLetters("北京（市）é"));
        assertEquals("lvliang", PinyinUtils.toPinyin("吕梁"));
        assertEquals("*", PinyinUtils.toPinyin(null));
    }
}
