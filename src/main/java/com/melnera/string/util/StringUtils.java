/*
 * Null-tolerant string helpers: isEmpty treats null and zero length alike. replace substitutes
 * each occurrence of a substring, or returns the text unchanged when the text or the search string
 * is empty or the replacement is null.
 */
package com.melnera.string.util;

public final class StringUtils {
	public static String replace(String text, String repl, String with) {
		if (!isEmpty(text) && !isEmpty(repl) && with != null) {
			int start = text.indexOf(repl, 0);
			if (start == -1) {
				return text;
			} else {
				int repLength = repl.length();
				int increase = with.length() - repLength;
				increase = increase < 0 ? 0 : increase;
				// Only a sizing hint with room for sixteen growing replacements; for example,
				// replacing "a" with "abc" reserves 32 extra characters.
				increase *= 16;

				StringBuffer buf = new StringBuffer(text.length() + increase);
				int end = 0;
				// max starts at -1 and is decremented before the test, so it cannot reach zero
				// within any realistic number of matches, and in practice every occurrence is
				// replaced.
				int max = -1;
				while (start != -1) {
					buf.append(text.substring(end, start)).append(with);
					end = start + repLength;

					if (--max == 0) {
						break;
					}
					// The search resumes after the matched span, so overlapping matches are not
					// replaced: in "aaa", replacing "aa" with "b" gives "ba".
					start = text.indexOf(repl, end);
				}
				buf.append(text.substring(end));
				return buf.toString();
			}
		} else {
			return text;
		}
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}
}
