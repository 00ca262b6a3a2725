package com.zalnotec.browser.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes of the device for the download folder picker (downloadtrace): their paths,
 * the primary one first, and the state of each (Environment.MEDIA_MOUNTED...).
 */
public class SuggestionProvider {

    private static SuggestionProvider instance = null;

    private Context context = null;

    /**
     * Not synchronized; the first caller's context is the one that is kept.
     */
    public static SuggestionProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SuggestionProvider(context);
        }

        return instance;
    }

    private SuggestionProvider(Context context) {
        this.context = context;
    }

    /**
     * The paths of the storage volumes, the primary external storage first.
     */
    public String[] getItems() {
        List<String> paths = new ArrayList<String>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (StorageVolume volume : getStorageManager().getStorageVolumes()) {
                File directory = volume.getDirectory();
                if (directory != null && !paths.contains(directory.getAbsolutePath())) {
                    paths.add(directory.getAbsolutePath());
                }
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    /**
     * The state of the volume at the path, or null when no volume is there.
     */
    public String getItem(String item) {
        if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(item)) {
            return Environment.getExternalStorageState();
        }
        StorageVolume volume = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getStorageManager().getStorageVolume(new File(item)) : null;
        return volume == null ? null : volume.getState();
    }

    public String[] getKeys() {
        return getItems();
    }

    private StorageManager getStorageManager() {
        return (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

}
