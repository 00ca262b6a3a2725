/*
 * Passes the trimmed text from the name-entry dialog to FileDataSource.doCreateFolder and returns
 * its result.
 */
package com.zalnotec.browser.downloadtrace;

class CreateFolderCallback implements NameValidator {
	final FileDataSource hub;

	CreateFolderCallback(FileDataSource filedatasource) {
		hub = filedatasource;
	}

	@Override
	public boolean validate(String text) {
		return hub.doCreateFolder(text.trim());
	}
}
