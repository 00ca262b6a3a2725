/*
 * Lists the bookmarks of one folder and supports a multi-select edit mode. The constructor and
 * reload start a BookMarkFolderLoadTask that fills items asynchronously. Check marks live in
 * checkedItems, keyed by row position, and change through the row checkboxes or selectAll. Each
 * change recomputes a none, part or all state, which reaches the CheckStateListener only when it
 * differs from the last one. deleteChecked copies the checked entries and removes them on a new
 * thread; the handler gets 300 after deletion and 301 after loading.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends BaseAdapter {

    /**
     * Filled in place by BookMarkFolderLoadTask and shrunk by deleteBookMark; the positions in
     * checkedItems refer to indexes in this list.
     */
    protected List<BookMarkBean> items = new ArrayList<BookMarkBean>();

    Context context;
    protected LayoutInflater inflater;
    //当前目录id，默认是根目录
    private int folderId;
    //当前列表状态 true:多选状态 false:非多选状态
    private boolean editMode;
    //选中item的状态信息
    private SparseBooleanArray checkedItems;
    //多选状态接口
    private CheckStateListener checkListener;
    //多选状态
    private MultiCheckedRecord.MultiCheckedState checkState;
    //加载完成和删除完成时用于发送消息
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public MultiCheckAdapter(Context context) {
        this(context, 0);
    }

    /**
     * loadFolder only starts the asynchronous task, so the adapter is empty right after
     * construction and fills in once the task's onPostExecute runs.
     */
    public MultiCheckAdapter(Context context, int folderId) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.checkedItems = new SparseBooleanArray();
        this.folderId = folderId;
        loadFolder();
    }

    /**
     * Only a real change redraws the list. Leaving edit mode redraws with the checkboxes hidden,
     * and getView then wipes the check records.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode != editMode) {
            editMode = isEditMode;
            notifyDataSetChanged();
        }
    }

    public void setItemChecked(int position, boolean checked) {
        // SparseBooleanArray.append stores or overwrites the value for this position even when
        // keys arrive out of order.
        checkedItems.append(position, checked);
        updateCheckState();
    }

    private void checkAll(boolean checked) {
        for (int i = 0; i < getCount(); i++) {
            checkedItems.append(i, checked);
        }
        updateCheckState();
    }

    private void updateCheckState() {
        if (checkListener != null) {
            // PART is the default, and NONE is tested before ALL, so an empty list reports NONE
            // rather than ALL. For example, with three items and only index 1 checked, both loops
            // return false and PART stays.
            MultiCheckedRecord.MultiCheckedState checkState = MultiCheckedRecord.MultiCheckedState.CHECKED_PART;
            if (isNoneChecked()) {
                checkState = MultiCheckedRecord.MultiCheckedState.CHECKED_NONE;
            } else if (isAllChecked()) {
                checkState = MultiCheckedRecord.MultiCheckedState.CHECKED_ALL;
            }
            setCheckState(checkState);
        }
    }

    private boolean isAllChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (!isItemChecked(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean isItemChecked(int position) {
        // Positions never recorded read as false, so a row not yet seen counts as unchecked.
        return checkedItems.get(position);
    }

    private boolean isNoneChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (isItemChecked(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The row position serves as the id, so ids shift after an item is deleted or the folder
        // reloads.
        return location;
    }

    public void selectAll(boolean checked) {
        if (editMode) {
            checkAll(checked);
            // checkAll only updates the records; this redraw makes the visible checkboxes match
            // them.
            notifyDataSetChanged();
        }
    }

    public void toggleCheck(View view) {
        if (editMode) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
            // Flipping the box fires its CheckedChangeListener, which records the change through
            // setItemChecked; outside edit mode this method does nothing.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * 返回列表中被选中的item
     *
     * @return item的列表
     */
    public List<BookMarkBean> getCheckedItems() {
        List<BookMarkBean> checkedItemsList = new ArrayList<BookMarkBean>();
        // Walks the list by index, so the result keeps list order and depends on the recorded
        // positions matching the current items.
        for (int i = 0; i < items.size(); i++) {
            if (isItemChecked(i)) {
                checkedItemsList.add(items.get(i));
            }
        }
        return checkedItemsList;
    }

    void deleteBookMark(BookMarkBean entry) {
        items.remove(entry);
        DaoFactory.getInstance(context).getBookMarkDao().delete(entry);
    }


    /**
     * 执行删除
     */
    public void deleteChecked() {
        // The checked entries go into a new list before the thread starts, so the worker deletes a
        // fixed set even if the checks change afterwards.
        List<BookMarkBean> checkedItemsList = getCheckedItems();
        //在新线程中进行删除操作
        DeleteBookMarksTask deleteTask = new DeleteBookMarksTask(this, checkedItemsList);
        new Thread(deleteTask).start();
    }

    void sendHandlerMessage(int msgid) {
        // Without a handler the message is dropped silently.
        if (handler != null) {
            handler.sendEmptyMessage(msgid);
        }
    }

    public void reload() {
        // The load is asynchronous, so this notify redraws the current items; the task notifies
        // again once the new items arrive.
        loadFolder();
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int location, View row, ViewGroup parent) {
        final MultiCheckViewHolder holder;
        if (row == null) {
            holder = new MultiCheckViewHolder();
            row = inflater.inflate(R.layout.item_list_check, null);
            holder.titleText = (TextView) row.findViewById(R.id.title_text);
            holder.iconView = (ImageView) row.findViewById(R.id.icon_view);
            holder.urlText = (TextView) row.findViewById(R.id.url_text);
            holder.checkBox = (CheckBox) row.findViewById(R.id.check_box);
            row.setTag(holder);
        } else {
            holder = (MultiCheckViewHolder) row.getTag();
        }

        BookMarkBean entry = items.get(location);

        bindTitle(holder, entry);
        holder.urlText.setText(entry.getUrl());
        bindCheckBox(location, holder.checkBox);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            //退出多选模式时，清空选中项的记录
            if (checkedItems.size() > 0) {
                checkedItems.clear();
            }
        }

        // The folder test below runs after the icon is set, so a folder always shows the folder
        // drawable, whatever its stored icon.
        if (entry.getIcon() != null) {
            holder.iconView.setImageBitmap(entry.getIcon());
        } else {
            holder.iconView.setImageResource(R.drawable.ic_28alt_history);
        }
        if (entry.getType() == 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder_rounded));
            holder.urlText.setVisibility(View.GONE);
        } else {
            holder.urlText.setVisibility(View.VISIBLE);
        }
        return row;
    }

    protected void bindTitle(MultiCheckViewHolder holder, BookMarkBean entry) {
        String title = entry.getTitle();
        // A null or empty title both fall back to the empty_title string resource.
        if (TextUtils.isEmpty(title)) {
            String titleString = getDefaultTitle();
            holder.titleText.setText(titleString);
        } else {
            holder.titleText.setText(title);
        }
    }

    protected String getDefaultTitle() {
        return context.getResources().getString(R.string.empty_title);
    }

    private void loadFolder() {
        BookMarkFolderLoadTask task = new BookMarkFolderLoadTask(this, folderId);
        task.execute();
    }

    protected void bindCheckBox(int position, CheckBox checkBox) {
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Not clickable, so the box does not toggle from its own taps; toggleCheck flips it
        // instead.
        checkBox.setClickable(false);
        // The new listener replaces the recycled row's old one before setChecked runs. The
        // restored state is therefore written to this position rather than to the row's previous
        // one. When the state changes, it passes back through setItemChecked with the same value.
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
        checkBox.setChecked(isItemChecked(position));
    }


    private void setCheckState(MultiCheckedRecord.MultiCheckedState state) {
        // Reached only from updateCheckState after its null check, so checkListener is set here;
        // repeating the same state does not call it.
        if (checkState != state) {
            checkState = state;
            checkListener.onCheckStateChanged(checkState);
        }
    }

    public void clearCheckState() {
        // Resetting to null makes the next computed state differ, so the listener hears it even if
        // it equals the last state reported.
        checkState = null;
    }

    public void setCheckListener(CheckStateListener listener) {
        checkListener = listener;
        //清空原来的状态
        checkState = null;
    }
}
