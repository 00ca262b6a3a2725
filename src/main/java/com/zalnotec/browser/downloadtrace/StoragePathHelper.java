/*
 * Tracks mounted storage roots and the parent directory of each one, then answers whether a path
 * is such a parent and how long its matching prefix is. refreshMountedPoints must run first to
 * fill both lists. It takes internal, external and OTG mounts in that order, then fills any
 * remaining slots from the suggestion provider's items. findRootPath works separately: it derives
 * the first directory level from those items into rootPath.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.Context;

import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.SuggestionProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePathHelper {
    private static final String TAG = "StorageState";

    private Context context;

    public StoragePathHelper(Context context) {
        this.context = context;
    }

    /**
     * Holds the first path segment with a leading slash, for example /storage. It stays null until
     * findRootPath finds a usable item.
     */
    public String rootPath = null;

    /**
     * Has one slot per mounted storage as counted by Util. A slot stays null when no matching
     * mount fills it.
     */
    private File [] mountedRoots = null;
    /**
     * Holds the parent directory of each mount, in the same order as the filled slots of
     * mountedRoots.
     */
    private ArrayList<String> mountedPaths = new ArrayList<String>();

    public void refreshMountedPoints() {
        Logger.info(TAG, "updateMountedPointList.");
        mountedPaths.clear();
        int mStorageMountedCount = Util.getMountedStorageCount();
        Logger.info(TAG, "mStorageMountedCount: " + mStorageMountedCount);
        // A new array is built on each refresh, so an array returned earlier by getMountedFiles
        // keeps its old entries.
        mountedRoots = new File[mStorageMountedCount];
        if (mStorageMountedCount == 0) {
            return;
        }
        int index = 0;
        if (Util.isInternalSdCardMounted() && index < mStorageMountedCount) {
            mountedRoots[index++] = new File(
                    Util.getInternalSdCardMountPoint());
            String tmpInternal = mountedRoots[index - 1].getAbsolutePath();
            // Strips the last path segment. For /storage/emulated/0 the last segment 0 is found at
            // index 18, so /storage/emulated is kept.
            String[] tmpInternalSplit = tmpInternal.split("/");
            String lastDir = tmpInternalSplit[tmpInternalSplit.length - 1];
            int baseDir = tmpInternal.indexOf(lastDir);
            mountedPaths.add(tmpInternal.substring(0, baseDir - 1));
        }
        if (Util.isExternalSdCardMounted() && index < mStorageMountedCount) {
            mountedRoots[index++] = new File(
                    Util.getExternalSdCardMountPoint());
            String tmpExternal = mountedRoots[index - 1].getAbsolutePath();
            String[] tmpExternalSplit = tmpExternal.split("/");
            String lastDir = tmpExternalSplit[tmpExternalSplit.length - 1];
            int baseDir = tmpExternal.indexOf(lastDir);
            mountedPaths.add(tmpExternal.substring(0, baseDir - 1));
        }
        if (Util.isOtgStorageMounted() && index < mStorageMountedCount) {
            mountedRoots[index++] = new File(Util.getOtgStorageMountPoint());
            String tmpOtg = mountedRoots[index - 1].getAbsolutePath();
            String[] tmpOtgSplit = tmpOtg.split("/");
            String lastDir = tmpOtgSplit[tmpOtgSplit.length - 1];
            int baseDir = tmpOtg.indexOf(lastDir);
            mountedPaths.add(tmpOtg.substring(0, baseDir - 1));
        }
        String [] mountedPathsFromSP = SuggestionProvider.
                getInstance(context).getItems();
        // Any slot still null after the fixed mount types gets the suggestion item at the same
        // position, provided Util reports that item as mounted.
        for (int i = 0; i < mStorageMountedCount; i++) {
            if (mountedRoots[i] == null) {
                String otherPath = mountedPathsFromSP[i];
                if (Util.isOtherStorageMounted(otherPath)
                        && index < mStorageMountedCount) {
                    mountedRoots[index++] = new File(otherPath);
                    String tmpOther = mountedRoots[index - 1].getAbsolutePath();
                    String[] tmpOtherSplit = tmpOther.split("/");
                    String lastDir = tmpOtherSplit[tmpOtherSplit.length - 1];
                    int baseDir = tmpOther.indexOf(lastDir);
                    mountedPaths.add(tmpOther.substring(0, baseDir - 1));
                }
            }
        }
    }

    public File [] getMountedFiles() {
        return mountedRoots;
    }

    /**
     * Returns the length of the first stored parent that prefixes path, or 1 when none matches.
     * For example, /storage/emulated/0/Download with the parent /storage/emulated gives 17.
     */
    public int getRootLength(String path) {
        Logger.debug(TAG, "getRootLength, path: " + path);
        for (int i = 0; i < mountedPaths.size(); i++) {
            if (path.startsWith(mountedPaths.get(i))) {
                return mountedPaths.get(i).length();
            }
        }
        return 1;
    }

    public String getRootPath() {
        return rootPath;
    }

    /**
     * Uses the first non-null item. Splitting /storage/emulated/0 gives an empty first entry, so
     * entry 1, storage, yields /storage.
     */
    public void findRootPath() {
        String [] mountedPaths = SuggestionProvider.
                getInstance(context).getItems();
        for (String path : mountedPaths) {
            if (path == null) {
                continue;
            }
            File myRoot = new File(path);
            if (myRoot == null) {
                continue;
            }
            String rootAbsolutePath = myRoot.getAbsolutePath();
            String[] splitRoot = rootAbsolutePath.split("/");
            if(splitRoot != null && splitRoot.length > 0) {
                String rootPathName = splitRoot[1];
                rootPath = "/" + rootPathName;
                Logger.debug(TAG, "ROOT_PATH: " + rootPath);
                break;
            }
        }
    }

    public List<String> getMountedPaths() {
        return mountedPaths;
    }

    /**
     * Returns true when path exactly equals a stored parent. A null path gives false, and the loop
     * keeps scanning after a match.
     */
    public boolean isRootPath(String path) {
        Logger.debug(TAG, "isRootPath, path: " + path);
        boolean result = false;
        for (int i = 0; i < mountedPaths.size(); i++) {
            if (path != null && path.equals(mountedPaths.get(i))) {
                result = true;
            }
        }
        return result;
    }
}
