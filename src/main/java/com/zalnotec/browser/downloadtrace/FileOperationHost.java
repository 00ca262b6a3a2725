/*
 * Lets file operation code reach its host for path checks, refreshing, dialogs, posted tasks,
 * activity launches, view lookup, the sort helper and a context.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface FileOperationHost {

    boolean checkPath(String path, FileSortHelper sortHelper);

    void refresh();

    void showDialog(FileInfo file);

    void postTask(Runnable task);

    void startActivity(Intent intent);

    View findViewById(int id);

    FileInfo getOptionDialog(int id);

    void setSortHelper(FileSortHelper helper);

    Context getContext();
}
