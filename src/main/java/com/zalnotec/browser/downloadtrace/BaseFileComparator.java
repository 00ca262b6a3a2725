/*
 * Orders FileInfo items so that directories and files form two separate groups, with
 * sortHelper.filesFirst choosing which group leads; ordering inside a group comes from the
 * subclass's compareByName.
 */
package com.zalnotec.browser.downloadtrace;

import java.util.Comparator;

abstract class BaseFileComparator implements Comparator {
	final FileSortHelper sortHelper;

	BaseFileComparator(FileSortHelper filesorthelper) {
		sortHelper = filesorthelper;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareWithFolderPriority((FileInfo) obj, (FileInfo) obj1);
	}

	protected abstract int compareByName(FileInfo fileinfo, FileInfo fileinfo1);

	/**
	 * For a mixed pair with filesFirst true, the non-directory argument returns -1 and so sorts
	 * before the directory.
	 */
	public int compareWithFolderPriority(FileInfo fileinfo, FileInfo fileinfo1) {
		if (fileinfo.isDirectory == fileinfo1.isDirectory)
			return compareByName(fileinfo, fileinfo1);
		if (sortHelper.filesFirst)
			return !fileinfo.isDirectory ? -1 : 1;
		else
			return !fileinfo.isDirectory ? 1 : -1;
	}
}
