/*
 * Fills one file-list row from a FileInfo: name, child count, date and size texts, the icon's tag
 * and, for directories, an icon. names gives three storage roots by index: internal, emulated and
 * USB. A row whose path equals one of these roots, or is any mount point, hides its count, date
 * and size lines. The three named roots also get a localized name and a storage icon in place of
 * the file name.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.Logger;

/**
 * 
 * @desc 用于为文件列表项设置数据
 * 
 */
public class FileItemRenderer {
	private final static String TAG = "FileManager_FileListItem";

	/**
	 * names must have at least three entries; null entries are skipped.
	 */
	public static void setupFileListItemInfo(final Context context, View view,
			FileInfo fileInfo, StoragePathHelper selector, String[] names) {
		Logger.debug(TAG, "setupFileListItemInfo, fileInfo: "
				+ fileInfo.toString());
		Util.setViewText(view, R.id.file_name, fileInfo.fileName);
		// A directory with no children shows the empty-folder text, and files always get a blank
		// count. Example: a directory with 5 children shows 5 followed by the folder_item string.
		if (fileInfo.childCount == 0) {
			Util.setViewText(view, R.id.file_count, fileInfo.isDirectory ? context.getString(R.string.empty_folder) : "");
		} else {
			Util.setViewText(view, R.id.file_count, fileInfo.isDirectory ? 
					(fileInfo.childCount + context.getString(R.string.folder_item)) : "");
		}
		Util.setViewText(view, R.id.file_lastmod, Util.formatDateTime(context,
				fileInfo.lastModified));
		Util.setViewText(view, R.id.file_size, fileInfo.isDirectory ? ""
				: Util.formatFileSize(fileInfo.fileSize));
		ImageView lFileImage = (ImageView) view.findViewById(R.id.iconview);
		ImageView flage = (ImageView) view.findViewById(R.id.file_flag);
		lFileImage.setTag(fileInfo.filePath);
		String rootPath = names[0];
		String rootPath_emulated = names[1];
		String rootPath_USB = names[2];
		if ((rootPath != null && rootPath.equals(fileInfo.filePath))
				|| (rootPath_emulated != null && rootPath_emulated
						.equals(fileInfo.filePath))
				|| (rootPath_USB != null && rootPath_USB
						.equals(fileInfo.filePath))
				|| Util.isMountPoint(fileInfo.filePath)) {
			// Both branches set visibility explicitly, so the row's state never depends on what
			// was set on it before.
			view.findViewById(R.id.file_count).setVisibility(View.GONE);
			view.findViewById(R.id.file_lastmod).setVisibility(View.GONE);
			view.findViewById(R.id.file_size).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.file_count).setVisibility(View.VISIBLE);
			view.findViewById(R.id.file_lastmod).setVisibility(View.VISIBLE);
			view.findViewById(R.id.file_size).setVisibility(View.VISIBLE);
		}
		// Only directories hide the flag and get an icon; for files, both views keep whatever
		// state they already had.
		if (fileInfo.isDirectory) {
			flage.setVisibility(View.GONE);
			// The three named roots are checked before the generic mount-point test, so they keep
			// their own label and icon even if they are also mount points.
			if (rootPath != null && rootPath.equals(fileInfo.filePath)) {
				Util.setViewText(view, R.id.file_name, context.getResources()
						.getString(R.string.internal_memory));
				lFileImage.setImageResource(R.drawable.folder_storage_unit1);
			} else if (rootPath_emulated != null
					&& rootPath_emulated.equals(fileInfo.filePath)) {
				Util.setViewText(view, R.id.file_name,
						context.getString(R.string.SD_card));
				lFileImage.setImageResource(R.drawable.folder_storage_unit1);
			} else if (rootPath_USB != null
					&& rootPath_USB.equals(fileInfo.filePath)) {
				Util.setViewText(view, R.id.file_name, context.getResources()
						.getString(R.string.USB_storage));
				lFileImage.setImageResource(R.drawable.usb_item1);
			} else if (Util.isMountPoint(fileInfo.filePath)) {
				lFileImage.setImageResource(R.drawable.external_storage);
			} else {
				lFileImage.setImageResource(R.drawable.folder_storage_unit1);
			}
		}
	}
}
