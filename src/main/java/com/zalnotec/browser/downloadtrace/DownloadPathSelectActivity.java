/*
 * The activity hosts the picker's list and buttons and serves as the FileOperationHost for
 * FileDataSource, which keeps the current path, the path tab bar and the dialogs. onCreate sets up
 * the storage roots, builds the data source and an adapter over the shared fileList, moves to the
 * start folder and refreshes. checkPath loads a folder in a FileListLoadTask, and refresh sorts
 * and redraws the list. The static fileViewInteractionHub points at this activity's data source
 * while it is in front and is cleared when it is destroyed.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.LYActivity;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the download folder: browses the mounted storages' folders (a tab bar of the path above
 * the list), goes up with back, creates folders, and on confirm saves the current folder as the
 * download path and returns it (RESULT_OK, data = the folder). The folder it starts in comes as
 * the intent's data.
 */
public class DownloadPathSelectActivity extends LYActivity implements FileOperationHost {

    /**
     * The data source of the picker on screen; the load task reads it to unblock item clicks.
     */
    static FileDataSource fileViewInteractionHub;

    /**
     * This activity's own data source, kept so onResume and onDestroy can tell whether the static
     * field still points to it.
     */
    private FileDataSource dataSource;

    FileListAdapter adapter;
    StoragePathHelper pathHelper;
    Handler progressHandler = new ProgressHideHandler(this);
    /**
     * The adapter's backing list; it is filled by loading, sorted by refresh and appended to by
     * showDialog, and each change needs an adapter notify afterwards.
     */
    List<FileInfo> fileList = new ArrayList<FileInfo>();
    boolean loadSucceeded;

    private FileSortHelper sortHelper = new FileSortHelper();
    /**
     * Created while the activity is being built on the main thread, so tasks posted through
     * postTask run there.
     */
    private Handler taskHandler = new Handler();
    private View progressView;
    private View emptyView;

    private View.OnClickListener clickListener = new PathSelectClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_path_select);
        progressView = findViewById(R.id.path_loading);
        emptyView = findViewById(R.id.path_empty);
        ((TextView) findViewById(R.id.path_select_title)).setText(R.string.download_path_select_title);
        findViewById(R.id.path_back).setOnClickListener(clickListener);
        findViewById(R.id.path_new_folder).setOnClickListener(clickListener);
        findViewById(R.id.path_confirm).setOnClickListener(clickListener);

        pathHelper = new StoragePathHelper(this);
        // The roots and mounted points must be known before the data source is built and before
        // isAtRoot is asked.
        pathHelper.findRootPath();
        pathHelper.refreshMountedPoints();
        // The views must be set before the data source, which looks them up.
        fileViewInteractionHub = new FileDataSource(this, pathHelper);
        dataSource = fileViewInteractionHub;
        adapter = new FileListAdapter(this, R.layout.browser_file_browser_item, fileList,
                fileViewInteractionHub);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);

        String startPath = getStartPath();
        // An unusable start folder leaves the data source on its own default path.
        if (startPath != null) {
            fileViewInteractionHub.setCurrentPath(startPath);
        }
        fileViewInteractionHub.showNavigationPathTab(fileViewInteractionHub.getCurrentPath());
        fileViewInteractionHub.refreshFileList();
    }

    /**
     * The folder given as the intent's data, when it is an existing folder.
     */
    private String getStartPath() {
        Uri data = getIntent().getData();
        String path = data == null ? null : data.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).isDirectory()) {
            return null;
        }
        return path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataSource != null) {
            // Another picker may have replaced the static field while this one was hidden, so it
            // is pointed back at this activity's source.
            fileViewInteractionHub = dataSource;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataSource != null) {
            dataSource.dismissDialog();
            // The field is cleared only if it is still this source, so a newer picker's source is
            // not cut off.
            if (fileViewInteractionHub == dataSource) {
                fileViewInteractionHub = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The data source handles back first, for example by going up a folder. The activity
        // closes only when it returns false.
        if (!fileViewInteractionHub.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Saves the current folder as the download path and returns it; a storage list (the root) or
     * a folder that cannot be written is refused.
     */
    final void confirmPath() {
        String path = fileViewInteractionHub.getCurrentPath();
        File folder = path == null ? null : new File(path);
        // A null path counts as the root, so the toast shows. A folder such as a read-only mount
        // fails the canWrite check and is refused the same way.
        if (isAtRoot() || folder == null || !folder.isDirectory() || !folder.canWrite()) {
            Toast.makeText(this, R.string.operation_no_rights, Toast.LENGTH_SHORT).show();
            return;
        }
        // The preference is stored before the result is set, so it holds the new path even if the
        // caller ignores the result.
        BrowserPrefs.setDownloadPath(path);
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        finish();
    }

    final void createFolder() {
        if (isAtRoot()) {
            Toast.makeText(this, R.string.operation_no_rights, Toast.LENGTH_SHORT).show();
            return;
        }
        fileViewInteractionHub.showCreateFolderDialog(this);
    }

    void setLoadingProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    boolean isAtRoot() {
        String path = fileViewInteractionHub.getCurrentPath();
        // The base root, any mounted point's root, or no path at all counts as the root.
        return path == null || path.equals(pathHelper.getRootPath()) || pathHelper.isRootPath(path);
    }

    void showEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    void clearFileList() {
        fileList.clear();
    }

    void updateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the folders of the path in the background; the task fills fileList.
     */
    @Override
    public boolean checkPath(String path, FileSortHelper sortHelper) {
        // The load runs in the background, so the true return says nothing about whether the path
        // exists.
        new FileListLoadTask(this, path, sortHelper).execute();
        return true;
    }

    /**
     * Orders the list with the current sort helper and redraws it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void refresh() {
        Collections.sort(fileList, sortHelper.getComparator());
        // The redraw goes through runOnUiThread, so refresh may be called from a worker thread.
        runOnUiThread(new AdapterNotifyRunnable(this));
    }

    /**
     * Shows a folder that was just created in the current folder.
     */
    @Override
    public void showDialog(FileInfo file) {
        // The new folder is added at the end, without sorting, until the next refresh.
        if (file != null) {
            fileList.add(file);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postTask(Runnable task) {
        taskHandler.post(task);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * The folder at the list position, or null past the end.
     */
    @Override
    public FileInfo getOptionDialog(int id) {
        // With three items, ids 3 and -1 both give null.
        return id >= 0 && id < fileList.size() ? fileList.get(id) : null;
    }

    @Override
    public void setSortHelper(FileSortHelper helper) {
        // A null helper keeps the current one, but the list is still sorted again.
        if (helper != null) {
            sortHelper = helper;
        }
        refresh();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
