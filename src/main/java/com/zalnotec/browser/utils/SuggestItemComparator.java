/*
 * Orders LinkInfo objects by link text, placing a link of "@" before all others and a link of "#"
 * after all others.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.model.LinkInfo;

import java.util.Comparator;

public class SuggestItemComparator implements Comparator {
	public SuggestItemComparator() {
	}

	@Override
	public int compare(Object object, Object object1) {
		return compareItems((LinkInfo) object, (LinkInfo) object1);
	}

	public int compareItems(LinkInfo linkinfo, LinkInfo linkinfo1) {
		// For example, ("@", "b") gives -1, ("b", "#") gives -1, ("#", "b") gives 1, and ("a",
		// "b") falls through to String.compareTo. Both links must be non-null, because getLink()
		// is dereferenced on each.
		int i;
		if (linkinfo.getLink().equals("@")
				|| linkinfo1.getLink().equals("#"))
			i = -1;
		else if (linkinfo.getLink().equals("#")
				|| linkinfo1.getLink().equals("@"))
			i = 1;
		else
			i = linkinfo.getLink().compareTo(linkinfo1.getLink());
		return i;
	}
}
