/*
 * Converts Chinese text to pinyin with the pinyin4j library. toPinyin produces full lowercase
 * syllables without tones, and getPinyinInitials and getPinyinHeadLetters produce uppercase first
 * letters using identical code. Each method builds its own output format on every call, and
 * characters that are not converted are copied through unchanged.
 */
package com.zalnotec.browser.utils;

public class PinyinUtils {

    //获取汉字串的首字母
    public static String getPinyinInitials(String chinese) {
        // Throws NullPointerException on a null argument, unlike toPinyin, which returns "*".
        char[] arr = chinese.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        String result = "";
        for (int i = 0; i < arr.length; i++) {
            // Only chars above 128 are looked up, so ASCII letters and digits pass through
            // unchanged; a character whose first reading is "zhong" contributes "Z".
            if (arr[i] > 128) {
                try {
                    // Only the first reading of a polyphonic character is used. A char with no
                    // reading (an accented letter, full-width punctuation) is copied unchanged.
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    result += temp == null || temp.length == 0 ? arr[i] : temp[0].charAt(0);
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    // When this exception occurs nothing is appended, so the character is dropped
                    // from the result.
                    e.printStackTrace();
                }
            } else {
                result += arr[i];
            }
        }

        return result;
    }

    //汉字转换为汉语拼音
    public static String toPinyin(String chinese) {
        String result = "";
        char[] arr;

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        // Null, empty and the literal text "null" all return "*"; any other input is trimmed
        // before conversion.
        if (chinese != null && chinese.length() > 0 && !"null".equals(chinese)) {
            arr = chinese.trim().toCharArray();
            // Any exception ends the loop, and the result built so far is returned without the
            // remaining characters.
            try {
                for (int i = 0; i < arr.length; i++) {
                    // Only the CJK range U+4E00 to U+9FA5 is converted; everything else, including
                    // full-width punctuation, is copied unchanged.
                    if (Character.toString(arr[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(arr[i], format);
                        // Uses the first reading of a polyphonic character; with WITH_V the letter
                        // ü is written as v, so the syllable lü becomes lv.
                        result += temp[0];
                    } else {
                        result += Character.toString(arr[i]);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            result = "*";
        }

        return result;
    }

    //获取汉字串的拼音首字母
    public static String getPinyinHeadLetters(String chinese) {
        // Same steps as getPinyinInitials: a char above 128 becomes the uppercase first letter of
        // its first reading, or stays unchanged when the library gives no reading; a null argument
        // throws.
        char[] arr = chinese.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        String result = "";
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    result += temp == null || temp.length == 0 ? arr[i] : temp[0].charAt(0);
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    // As in getPinyinInitials, nothing is appended on this exception, so the
                    // character is dropped.
                    e.printStackTrace();
                }
            } else {
                result += arr[i];
            }
        }
        return result;
    }

}
