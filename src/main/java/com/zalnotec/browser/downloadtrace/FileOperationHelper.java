/*
 * Creates a single folder and records why creation was refused.
 */
package com.zalnotec.browser.downloadtrace;

import com.zalnotec.browser.utils.Logger;

import java.io.File;

/**
 * 
 * @desc 创建文件夹等操作
 * 
 */
public class FileOperationHelper {
	private static final String TAG = "FileOperationHelper";
	public static final String FILE_EXISTS_STATUS = "exists";

	private String status;

	public FileOperationHelper() {
	}

	/**
	 * Returns false and sets status when the target already exists. Otherwise it returns
	 * File.mkdir's result, which creates only the last path element, so missing parents also give
	 * false.
	 */
	public boolean createFolder(String path, String name) {
		Logger.debug(TAG, "CreateFolder, path: " + path + ", name: " + name);
		File newFile = new File(Util.joinPath(path, name));
		if (newFile.exists()) {
			status = FILE_EXISTS_STATUS;
			return false;
		}
		return newFile.mkdir();
	}

	public String getStatus() {
		return status;
	}
}
