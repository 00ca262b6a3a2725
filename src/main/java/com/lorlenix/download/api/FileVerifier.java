package com.lorlenix.download.api;

import com.lorlenix.download.core.DownloadInfo;

import java.io.File;

/**
 * 下载完成文件校验
 */
public interface FileVerifier {

	/**
	 * 校验下载文件是否可用
	 * @return true表示文件可用
	 */
	boolean verify(DownloadInfo task, File file);
}
