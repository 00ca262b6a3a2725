/*
 * Parallel arrays filled by buildPathComponents: the tab labels, and at the same index the path
 * each tab opens.
 */
package com.zalnotec.browser.downloadtrace;

/**
 * 路径导航条目 labels:显示的名称路径，如：手机/文档/文本 paths：实际对应的路径，如：/mnt/sdcard/Others/text
 */
public class PathComponents {
	public String labels[];
	public String paths[];

	final FileDataSource hub;

	public PathComponents(FileDataSource filedatasource) {
		hub = filedatasource;
	}
}
