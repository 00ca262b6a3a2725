/*
 * Background thread that clears the offline page store. It first deletes every row through the
 * offline DAO, then deletes the file behind each TaskState in the given list.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.TaskState;
import com.zalnotec.browser.utils.CommonUtils;

import java.io.File;
import java.util.List;

class OfflineCacheCleaner extends Thread {
    OfflineCacheCleaner(OfflineWebActivity activity, List cacheItems) {
        this.activity = activity;
        this.cacheItems = cacheItems;
    }

    @Override
    public void run() {
        DaoFactory factory = DaoFactory.getInstance(activity);
        factory.getOfflineDao().deleteAll();
        // Each element must be a TaskState. Files are removed only while external storage is
        // mounted, and the result of delete() is ignored, so a file can outlive its row.
        for (int index = 0; index < cacheItems.size(); index++) {
            TaskState taskState = (TaskState) cacheItems.get(index);
            String path = taskState.item.getFilePath();

            if (CommonUtils.isExternalStorageMounted()) {
                File file = new File(path);
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    final OfflineWebActivity activity;
    final List cacheItems;
}
