/*
 * Loads the subdirectories of one path on a background thread and hands them to
 * DownloadPathSelectActivity. onPreExecute checks the path and shows the loading indicator,
 * doInBackground lists and filters the entries, and onPostExecute posts message 0 to the
 * activity's progressHandler. On success onPostExecute also replaces activity.fileList and sets
 * activity.loadSucceeded. The interrupted flag carries a failure from one stage to the next, and
 * the static fileViewInteractionHub must be non-null for any result to be produced.
 */
package com.zalnotec.browser.downloadtrace;

import android.os.AsyncTask;

import com.zalnotec.browser.utils.Logger;

import java.io.File;
import java.util.ArrayList;

class FileListLoadTask extends AsyncTask<Integer, Void, ArrayList<FileInfo>> {
    private String path;

    private FileSortHelper sortHelper;

    /**
     * Set on the UI thread by onPreExecute or on the worker thread by doInBackground, and read by
     * onPostExecute to discard the result.
     */
    private boolean interrupted;

    final DownloadPathSelectActivity activity;

    public FileListLoadTask(DownloadPathSelectActivity activity, String path, FileSortHelper sortHelper) {
        interrupted = false;
        this.activity = activity;
        this.path = path;
        this.sortHelper = sortHelper;
    }

    @Override
    protected ArrayList<FileInfo> doInBackground(Integer[] params) {
        Logger.debug("DownloadPathSelectActivity", "doInBackground.");
        if(!interrupted) {
            File sdDir = new File(path);
            String sdCardInternal = Util.getInternalSdCardMountPoint();
            String sdCardExternal = Util.getExternalSdCardMountPoint();
            if(sdCardInternal != null && sdDir.getAbsolutePath().equals(sdCardInternal) || sdCardExternal == null || sdDir.getAbsolutePath().equals(sdCardExternal)) { }
            ArrayList<FileInfo> result = new ArrayList<FileInfo>();
            // At the root path, the listing from disk is replaced by pathHelper's mounted files.
            // The root therefore shows storage roots instead of its own children.
            File listFiles[] = sdDir.listFiles();
            if(path.equals(activity.pathHelper.getRootPath()) || activity.pathHelper.isRootPath(path)) {
                listFiles = activity.pathHelper.getMountedFiles();
            }
            if(listFiles != null && DownloadPathSelectActivity.fileViewInteractionHub != null) {
                File afile[] = listFiles;
                int i = afile.length;
                for (int j = 0; j < i; j++) {
                    File f = afile[j];
                    if(f != null) {
                        String absolutePath = f.getAbsolutePath();
                        // An entry is kept only if it is not a secure-storage path and passes
                        // isAllowedPath (no leading dot, not under an excluded directory). It must
                        // also be a listable directory, since getFileInfo returns null otherwise,
                        // so plain files never appear.
                        boolean condition = Util.isNotSecureStoragePath(absolutePath);
                        if(condition && Util.isAllowedPath(absolutePath)) {
                            FileInfo lFileInfo = Util.getFileInfo(f, null, false);
                            if(lFileInfo != null && f.isDirectory()) {
                                result.add(lFileInfo);
                            }
                        }
                    }
                }
            } else {
                // A null listing (path unreadable or not a directory) or a missing hub fails the
                // load, and onPostExecute then sets loadSucceeded to false.
                interrupted = true;
                Logger.debug("DownloadPathSelectActivity", (new StringBuilder()).append("doInBackground, mInterrupt == true, listFiles == null: ").append(listFiles == null).append(", mFileViewInteractionHub == null: ").append(DownloadPathSelectActivity.fileViewInteractionHub == null).toString());
                return null;
            }
            return result;
        } else
        {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.debug("DownloadPathSelectActivity", "onPreExecute.");
        File file = new File(path);
        // Checked before doInBackground runs. Setting interrupted makes doInBackground return null
        // without reading the disk.
        if(!file.exists() || !file.isDirectory()) {
            interrupted = true;
            Logger.debug("DownloadPathSelectActivity", "onPreExecute, mInterrupt == true.");
        }
        // Shown even when the path is invalid; onPostExecute posts message 0 to progressHandler in
        // every outcome.
        activity.setLoadingProgressVisible(true);
    }

    @Override
    protected void onPostExecute(ArrayList<FileInfo> result) {
        Logger.debug("DownloadPathSelectActivity", "onPostExecute.");
        Logger.debug("DownloadPathSelectActivity", (new StringBuilder()).append("result == null: ").append(result == null).append(", mInterrupt: ").append(interrupted).toString());
        if(result != null) {
            Logger.debug("DownloadPathSelectActivity", (new StringBuilder()).append("result size: ").append(result.size()).toString());
        }
        // Posted before the result check so that it happens on success and failure alike.
        activity.progressHandler.obtainMessage(0).sendToTarget();
        if(!interrupted && result != null) {
            // Cleared and refilled in place, so the same list object stays in activity.fileList.
            activity.fileList.clear();
            activity.fileList.addAll(result);
            if(path.equals(activity.pathHelper.getRootPath()) || activity.pathHelper.isRootPath(path)) {
                activity.refresh();
            } else {
                activity.setSortHelper(sortHelper);
            }
            // The empty view appears only when no subdirectories were found and the activity
            // reports it is at its root. An empty subfolder shows an empty list without that view.
            boolean empty = false;
            if(result.size() == 0) {
                boolean atRoot = activity.isAtRoot();
                if(atRoot) {
                    empty = true;
                }
            }
            activity.showEmptyView(empty);
            activity.loadSucceeded = true;
        } else {
            activity.loadSucceeded = false;
        }
        // Reset on every outcome, failures included.
        if(DownloadPathSelectActivity.fileViewInteractionHub != null) {
            DownloadPathSelectActivity.fileViewInteractionHub.setItemClickInProgress(false);
        }
    }
}
