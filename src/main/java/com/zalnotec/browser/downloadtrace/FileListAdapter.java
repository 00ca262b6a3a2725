/*
 * Renders each row of the download-path list. It inflates a row layout and hands the matching
 * FileInfo, the data source's source value and three storage roots to FileItemRenderer. Rows are
 * looked up by position in the FileDataSource, not in the list given to ArrayAdapter, which only
 * decides the row count, so both must hold the same entries in the same order.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalnotec.browser.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FileInfo> {

    private static final String LOG_TAG = "FileManager_FileListAdapter";

    public static final int INTERNAL_SD_INDEX = 0;
    public static final int EXTERNAL_SD_INDEX = 1;
    public static final int OTG_INDEX = 2;
    
    private LayoutInflater inflater;
    private FileDataSource fileListDataSource;
    private Context context;
    
    /**
     * Indexed by INTERNAL_SD_INDEX, EXTERNAL_SD_INDEX and OTG_INDEX, and any slot may be null. The
     * roots are resolved once in the constructor, so a volume mounted or removed later is not
     * reflected in this adapter.
     */
    private String[] storageRoots;

    public FileListAdapter(Context context, int textViewResourceId, List<FileInfo> fileList,
            FileDataSource fileList2) {
        super(context, textViewResourceId, fileList);
        storageRoots = new String[3];
        inflater = LayoutInflater.from(context);
        fileListDataSource = fileList2;
        this.context = context;
        
        storageRoots[INTERNAL_SD_INDEX] = Util.getInternalSdCardMountPoint();
        storageRoots[EXTERNAL_SD_INDEX] = Util.getExternalSdCardMountPoint();
        storageRoots[OTG_INDEX] = Util.getOtgStorageMountPoint();

    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. When getFileItem returns null, the row is returned
        // unchanged and keeps whatever it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.browser_file_browser_item, parent, false);
        }

        FileInfo fileinfo = fileListDataSource.getFileItem(pos);
        if (fileinfo != null) {
            FileItemRenderer.setupFileListItemInfo(context, convertView, fileinfo, fileListDataSource.getSource(), storageRoots);
        }
        return convertView;
    }

}
