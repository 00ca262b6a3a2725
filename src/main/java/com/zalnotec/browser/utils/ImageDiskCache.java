/*
 * Stores and reads PNG images under the app's cache folder on external storage, with one folder
 * for splash images and one for banners, each file named after the hash code of its url.
 * saveBitmap writes banners and records each written file in savedFiles. clearBannerCache later
 * deletes only the banner files that are not in savedFiles. The class also decodes assets through
 * BitmapHelper, reads asset text and computes MD5 digests of files.
 */
package com.zalnotec.browser.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ImageDiskCache {
    /**
     * Folder paths are built once on first use and kept in these fields.
     */
    private static String splashCacheDir;
    private static String bannerCacheDir;
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String PNG_SUFFIX = ".png";
    /**
     * Grows with every successful saveBitmap and is not emptied here; membership is tested with
     * File.equals, which compares path strings.
     */
    private static List<File> savedFiles = new ArrayList();

    private static String getSplashCacheDir() {
        if(TextUtils.isEmpty(splashCacheDir)) {
            splashCacheDir = getCacheRootDir().append("splashad").toString();
        }

        return splashCacheDir;
    }

    /**
     * Returns a fresh builder ending in a separator, e.g. <external
     * storage>/Android/data/<package>/cache/, so callers can append a folder name.
     */
    private static StringBuilder getCacheRootDir() {
        return (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Android/data/").append(BrowserApplication.getInstance().getPackageName()).append(File.separator).append("cache").append(File.separator);
    }

    private static String getBannerCacheDir() {
        if(TextUtils.isEmpty(bannerCacheDir)) {
            bannerCacheDir = getCacheRootDir().append("banner").toString();
        }

        return bannerCacheDir;
    }

    /**
     * Resolving the path also creates the splash folder if missing; a missing or unreadable file
     * gives null.
     */
    public static Bitmap loadSplashBitmap(String url) {
        String path = getSplashFilePath(url);
        File f = new File(path);
        Bitmap bmp = null;

        try {
            bmp = BitmapHelper.getInstance().decodeFileScaled(f.toString());
        } catch (Exception ignored) {
            ;
        }

        return bmp;
    }

    public static Bitmap loadBannerBitmap(String url) {
        String path = getBannerFilePath(url);
        File f = new File(path);
        Bitmap bmp = null;

        try {
            bmp = BitmapHelper.getInstance().decodeFileScaled(f.toString());
        } catch (Exception ignored) {
            ;
        }

        return bmp;
    }

    // Cached images are stored as <hash code of the url>.png
    public static String getSplashFilePath(String url) {
        StringBuilder imageUrl = new StringBuilder();
        imageUrl.append(getSplashCacheDir());

        try {
            File dir = new File(imageUrl.toString());
            if(!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // hashCode can be negative, so a name such as -1234.png is possible; the folder creation
        // above ignores failures, leaving later reads and writes to fail instead.
        int urlHashcode = url.hashCode();
        imageUrl.append(File.separator).append(urlHashcode).append(".png");
        return imageUrl.toString();
    }

    private static String getBannerFilePath(String url) {
        StringBuilder imageUrl = new StringBuilder();
        imageUrl.append(getBannerCacheDir());

        try {
            File dir = new File(imageUrl.toString());
            if(!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        int urlHashcode = url.hashCode();
        imageUrl.append(File.separator).append(urlHashcode).append(".png");
        return imageUrl.toString();
    }

    /**
     * Deletes every file in the splash folder, then the folder itself, which File.delete removes
     * only once it is empty; the next getSplashFilePath recreates it.
     */
    public static void clearSplashCache() {
        StringBuilder ex = (new StringBuilder()).append(getSplashCacheDir());

        try {
            File dir = new File(ex.toString());
            File[] files = dir.listFiles();
            for(int i = 0; files != null && i < files.length; ++i) {
                files[i].delete();
            }
            dir.delete();
        } catch (Exception ignored) {
            ;
        }

    }

    // Deletes banner files that were not saved during this session
    public static void clearBannerCache() {
        // savedFiles.contains matches because listBannerFiles and getBannerFilePath build the same
        // path strings for a file.
        List files = listBannerFiles();

        for(int i = 0; i < files.size(); ++i) {
            File file = (File)files.get(i);
            if(!savedFiles.contains(file) && file.delete()) {
                ;
            }
        }

    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns 32 uppercase hex characters, or
     * null when the file cannot be opened or read.
     */
    public static String getFileDigest(String filename) {
        byte[] buffer = new byte[1024];
        String strDigest = null;

        try {
            InputStream in = new FileInputStream(filename);
            MessageDigest digest = MessageDigest.getInstance("MD5");

            int readCount;
            while((readCount = in.read(buffer)) > 0) {
                digest.update(buffer, 0, readCount);
            }

            in.close();
            strDigest = toHexString(digest.digest());
            return strDigest;
        } catch (Exception ex) {
            return strDigest;
        }
    }

    /**
     * Each byte yields two digits; masking before the shift avoids sign extension, so byte -1
     * (0xFF) gives indexes 15 and 15, i.e. FF, and 0x3C gives 3C.
     */
    public static String toHexString(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);

        for(int i = 0; i < data.length; ++i) {
            r.append(HEX_DIGITS[(data[i] & 240) >>> 4]);
            r.append(HEX_DIGITS[data[i] & 15]);
        }

        return r.toString();
    }

    /**
     * Always writes into the banner folder; returns false for a null bitmap or any write error,
     * and true only after the PNG is flushed. Quality 100 has no effect on lossless PNG.
     */
    public static boolean saveBitmap(String url, Bitmap bmp) {
        boolean done = false;
        if(bmp != null) {
            String filepath = getBannerFilePath(url);
            if(TextUtils.isEmpty(filepath)) {
                return done;
            }

            FileOutputStream fout = null;

            try {
                File file = new File(filepath);
                // createNewFile leaves an existing file in place; the output stream then
                // overwrites its contents.
                file.createNewFile();
                fout = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                // Recording the file keeps clearBannerCache from deleting it.
                savedFiles.add(file);
                done = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if(fout != null) {
                        fout.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        return done;
    }

    /**
     * Returns an empty list when the folder is missing or unreadable, since listFiles then gives
     * null.
     */
    private static List<File> listBannerFiles() {
        ArrayList allFiles = new ArrayList();
        String bannerDir = getBannerCacheDir();
        File dir = new File(bannerDir);
        File[] files = dir.listFiles();
        if(files != null) {
            for(File file : files) {
                allFiles.add(file);
            }
        }

        return allFiles;
    }

    /**
     * Asset images go through decodeThumbnail, so they are scaled to the 168 reference box; a
     * missing asset yields null.
     */
    public static Bitmap loadAssetBitmap(String fileName) {
        ByteArrayOutputStream baos = openAssetBytes(fileName);
        Bitmap bitmap = null;
        if(baos != null) {
            byte[] bytes = baos.toByteArray();
            bitmap = BitmapHelper.getInstance().decodeThumbnail(bytes);
        }

        return bitmap;
    }

    /**
     * Decodes with the platform default charset; a missing asset gives null.
     */
    public static String readAssetText(String fileName) {
        String content = null;

        try {
            ByteArrayOutputStream baos = openAssetBytes(fileName);
            if(baos != null) {
                byte[] bytes = baos.toByteArray();
                content = new String(bytes, Charset.defaultCharset());
            }
        } catch (Exception ignored) {
            ;
        }

        return content;
    }

    // On a read error the bytes read so far (or null) are returned
    private static ByteArrayOutputStream openAssetBytes(String fileName) {
        InputStream is = null;
        ByteArrayOutputStream dos = null;

        try {
            is = BrowserApplication.getInstance().getResources().getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            // Created only after the asset opens, so a failed open returns null rather than an
            // empty buffer.
            dos = new ByteArrayOutputStream();

            int numBytesRead;
            while(-1 != (numBytesRead = is.read(buffer))) {
                dos.write(buffer, 0, numBytesRead);
            }
        } catch (Exception ignored) {
            ;
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                    ;
                }
            }

        }

        return dos;
    }
}
