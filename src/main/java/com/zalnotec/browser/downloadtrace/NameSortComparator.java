/*
 * Supplies name ordering to BaseFileComparator by comparing file names with a Locale.CHINA
 * Collator rather than raw char codes.
 */
package com.zalnotec.browser.downloadtrace;

import java.text.Collator;
import java.util.Locale;

class NameSortComparator extends BaseFileComparator {
	/**
	 * The same helper reference that the base class keeps in sortHelper.
	 */
	final FileSortHelper sortHelper2;

	NameSortComparator(FileSortHelper filesorthelper) {
		super(filesorthelper);
		sortHelper2 = filesorthelper;
	}

	@Override
	public int compareByName(FileInfo fileinfo, FileInfo fileinfo1) {
		return Collator.getInstance(Locale.CHINA).compare(fileinfo.fileName,
				fileinfo1.fileName);
	}
}
