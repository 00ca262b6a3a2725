/*
 * Turns source records of type T into SuggestBean entries and keeps suggestion lists ordered.
 * Subclasses supply toSuggestion and matches. mergeMatches moves suggestions that match new
 * records to the front and prepends entries for records with no match. filterByKeyword selects
 * entries whose icon or text starts with a keyword.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.model.data.SuggestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SuggestFilter<T> {
    private static final String[] PREFIXES = new String[]{"", "", ""};

    public List<SuggestBean> convertToSuggestions(List<T> items) {
        ArrayList suggestions = new ArrayList();

        for(int i = 0; i < items.size(); ++i) {
            T item = items.get(i);
            SuggestBean suggestion = this.toSuggestion(item);
            suggestions.add(suggestion);
        }

        return suggestions;
    }

    /**
     * Loops over items outermost, so results follow item order, and a suggestion matching two
     * items is added twice; a null list gives an empty result.
     */
    public List<SuggestBean> matchSuggestions(List<SuggestBean> suggestions, List<T> items) {
        ArrayList matched = new ArrayList();
        if(suggestions != null && items != null) {
            for(int i = 0; i < items.size(); ++i) {
                T item = items.get(i);

                for(int j = 0; j < suggestions.size(); ++j) {
                    SuggestBean s = suggestions.get(j);
                    if(this.matches(s, item)) {
                        matched.add(s);
                    }
                }
            }
        }

        return matched;
    }

    // Removes the items matched by the given suggestions and converts the rest
    private List<SuggestBean> findUnmatchedSuggestions(List<SuggestBean> suggestions, List<T> items) {
        ArrayList unmatched = new ArrayList();

        for(int i = 0; i < suggestions.size(); ++i) {
            SuggestBean item = suggestions.get(i);

            for(int j = 0; j < items.size(); ++j) {
                T history = items.get(j);
                if(this.matches(item, history)) {
                    unmatched.add(history);
                }
            }
        }

        // The caller's items list is changed: every record matching any suggestion is removed
        // before the rest are converted.
        items.removeAll(unmatched);
        return this.convertToSuggestions(items);
    }

    public List<SuggestBean> filterByKeyword(List<SuggestBean> items, String keyword) {
        ArrayList result = new ArrayList();
        if(items != null) {
            for(int i = 0; i < items.size(); ++i) {
                SuggestBean item = items.get(i);
                String key = item.getIcon();
                String value = item.getText();
                if(this.matchesKeyword(key, keyword) || this.matchesKeyword(value, keyword)) {
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Builds an alternation of each prefix plus the quoted keyword, then the bare keyword, and
     * lookingAt only accepts a match at the start of text. Quoting makes regex characters match
     * literally; an empty keyword matches any non-null text, and a null keyword is searched as the
     * string null.
     */
    private boolean matchesKeyword(String text, String keyword) {
        boolean result = false;
        if(text != null) {
            String quotedKeyword = Pattern.quote(String.valueOf(keyword));
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < PREFIXES.length; ++i) {
                sb.append(PREFIXES[i]);
                sb.append(quotedKeyword);
                sb.append("|");
            }

            sb.append(quotedKeyword);
            Pattern pattern = Pattern.compile(sb.toString());
            Matcher matcher = pattern.matcher(text);
            result = matcher.lookingAt();
        }

        return result;
    }

    public abstract SuggestBean toSuggestion(T item);

    public abstract boolean matches(SuggestBean suggestion, T item);

    /**
     * Example: list [a,b,c] and records [x,y] where x matches b: b moves to the front giving
     * [b,a,c], x is removed from records, and y's new entry y' is prepended, giving [y',b,a,c].
     */
    public void mergeMatches(List<SuggestBean> matchedSuggestions, List<T> items) {
        List matched = this.matchSuggestions(matchedSuggestions, items);
        matchedSuggestions.removeAll(matched);
        matchedSuggestions.addAll(0, matched);
        List unmatched = this.findUnmatchedSuggestions(matched, items);
        matchedSuggestions.addAll(0, unmatched);
    }

    /**
     * Inserts dstItems at the start of srcItems, keeping their order.
     */
    public void prependAll(List<SuggestBean> srcItems, List<SuggestBean> dstItems) {
        srcItems.addAll(0, dstItems);
    }
}
