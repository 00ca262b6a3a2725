/*
 * Works out where downloads are stored: a custom directory if one has been set, or else a "youxi"
 * folder under external storage. getAppDir creates that folder on demand and returns null when
 * storage is unmounted or the folder cannot be made. customDir is static state that all callers
 * share until resetCustomDir clears it. getParentDir strips the app folder name and the separator
 * before it, leaving the root directory that the space checks measure.
 */
package com.lorlenix.download.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储工具类
 */
public class StorageUtils {

	public static final String APP_DIR_NAME = "youxi";
	private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String customDir = null;

    public static boolean hasCustomDir() {
        return StorageUtils.customDir != null;
    }

    public static String getDir() {
        String dir = StorageUtils.hasCustomDir() ? StorageUtils.customDir : StorageUtils.getAppDir();
        return dir;
    }

    public static String getParentDir() {
        String path = StorageUtils.getDir();
        if (!path.contains(APP_DIR_NAME)) return null;
        int index = path.indexOf(APP_DIR_NAME);
        // For "/storage/emulated/0/youxi", "youxi" starts at index 20, and substring(0, 19) also
        // drops the separator, giving "/storage/emulated/0". indexOf finds the first occurrence,
        // so a custom path that contains the name earlier is cut at that point.
        return path.substring(0, index - 1);
    }

    public static void setCustomDir(String customDir) {
        StorageUtils.customDir = customDir;
    }

    /**
     * 是否修改目录
     */
    public static boolean isDirChanged() {
        // Without a custom directory nothing has changed; otherwise creates the app folder as a
        // side effect, and counts an unmounted card as a change.
        if (customDir == null) return false;
        String defPath = getAppDir();
        if (defPath == null) return true;
        return !defPath.equals(customDir);
    }

    public static void resetCustomDir() {
        StorageUtils.customDir = null;
    }

	public static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static String getExternalRoot() {
		return isMounted() ? externalRoot : null;
	}

	/**
	 * 创建应用文件夹
	 * 
	 * @return 文件夹名，创建失败或SD卡未装载时返回null
	 */
	public static String createAppDir() {
		if (isMounted()) {
			String appDir = externalRoot + File.separator + APP_DIR_NAME;
			File rootDir = new File(appDir);
			if (!rootDir.exists()) {
				if (rootDir.mkdirs())
					return APP_DIR_NAME;
			} else {
				return APP_DIR_NAME;
			}
		}
		return null;
	}

	public static String getAppDir() {
		// Because createAppDir runs first, every getAppDir call, including those made through
		// getDir and isDirChanged, may create the folder on disk.
		return createAppDir() != null ? getExternalRoot()
				+ File.separator + APP_DIR_NAME : null;
	}

	public static void clearDir(File dir, boolean clearHiddenFiles) {
		// A missing path or a plain file is left alone. Only the files inside are deleted;
		// subdirectories stay in place, emptied, and hidden files are kept unless clearHiddenFiles
		// is true.
		if (!dir.exists() || dir.isFile())
			return;
		deleteRecursively(dir, clearHiddenFiles);
	}

	private static void deleteRecursively(File root, boolean clearHiddenFiles) {
		// list all files
		for (File file : root.listFiles()) {
			// is directory?
			if (file.isDirectory()) {
				// -> traverse
				deleteRecursively(file, clearHiddenFiles);
			} else {
				// -> delete file
				if (!clearHiddenFiles && file.isHidden())
					continue;
				file.delete();
			}
		}
	}

}
