/*
 * Lists bookmark folders so the user can choose a target, either for moving items handed over
 * through the static movingItems field or for picking a folder for a bookmark; the title follows
 * the ACTION extra. onCreate registers this activity as the DialogManager callback, so onCallback
 * can reload the list. addItemsToFolder writes each moving item into the chosen folder, clears the
 * static list, signals RefreshDispatcher and finishes.
 */
package com.zalnotec.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.view.adapter.BookMarkListAdapter;

import java.util.List;

public class BookMarkFolderActivity extends LYActivity implements DialogCallback
{
    public static final String EXTRA_ACTION_KEY = "BOOKMARK_ACTION_KEY";

    public static final String EXTRA_SELECT_FOLDER = "BOOKMARK_SELECT_FOLDER";
    public static final String EXTRA_FOLDER_ID = "BOOKMARK_FOLDER_ID";
    /**
     * RESULT_MOVED is checked by BookMarkChildActivity and RESULT_FOLDER_SELECTED by
     * AddBookmarkActivity.
     */
    public static final int RESULT_MOVED = 123;
    public static final int RESULT_FOLDER_SELECTED = 223;

    private ListView listView;
    BookMarkListAdapter adapter;
    private View backView;
    private View confirmView;
    private TextView titleText;
    DialogManager dialogManager;
    private int selectedFolderId = 0;
    /**
     * Static hand-off of the items to move. It is set through setMovingItems before launch and
     * cleared by addItemsToFolder.
     */
    static List<CacheEntry> movingItems = null;
    private View.OnClickListener clickListener = new FolderClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initDialogManager();
        initViews();
    }

    private void initDialogManager()
    {
        dialogManager = DialogManager.getInstance(this);
        dialogManager.setCallback(this);
    }

    private void initViews()
    {
        setContentView(R.layout.activity_folder);
        backView = findViewById(R.id.header_left_corner);
        titleText = (TextView)findViewById(R.id.header_title);
        listView = (ListView)findViewById(R.id.menu_listview);
        backView.setOnClickListener(clickListener);
        // initTitle runs before initList because it sets selectedFolderId, which the adapter is
        // given.
        initTitle();
        initList();

        confirmView = findViewById(R.id.more);
        confirmView.setOnClickListener(clickListener);
    }

    private void initTitle()
    {
        // Requires extras on the intent. A missing action, or any action other than MOVE, gets the
        // folder-choice title.
        BookMarkFolderActivity.ACTION action = (BookMarkFolderActivity.ACTION)getIntent().getExtras().getSerializable(
                BookMarkFolderActivity.EXTRA_ACTION_KEY);
        selectedFolderId = getIntent().getIntExtra(
                BookMarkFolderActivity.EXTRA_SELECT_FOLDER, 0);
        if (action == BookMarkFolderActivity.ACTION.MOVE)
        {
            titleText.setText(getString(R.string.move_to_folder));
        }
        else
        {
            titleText.setText(getString(R.string.choose_bookmark_folder));
        }
    }

    private void initList()
    {
        adapter = new BookMarkListAdapter(this);
        adapter.setSelected(selectedFolderId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    final void setSelectedFolder(int position)
    {
        adapter.setSelected(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each item becomes a BookMarkBean keyed by getPriority, carrying its title and thumbnail, the
     * new parent and order 0, and is written with update. RESULT_MOVED is set only when the target
     * differs from the folder preselected at launch, so choosing the same folder finishes with the
     * default result.
     */
    final void addItemsToFolder(List<CacheEntry> items, int folderId)
    {
        for (int i = 0; i < items.size(); i++)
        {
            CacheEntry item = items.get(i);
            BookMarkBean bm = new BookMarkBean();
            bm.setId(item.getPriority());
            bm.setTitle(item.getTitle());
            bm.setIcon(item.getThumbnail());
            bm.setParentId(folderId);
            bm.setOrder(0);
            DaoFactory.getInstance(this).getBookmarkDao().update(bm);
        }
        movingItems = null;
        // the lists that showed the items load again
        RefreshDispatcher.getInstance().onRefresh();
        if (folderId != selectedFolderId)
        {
            setResult(RESULT_MOVED);
        }
        finish();
    }

    /**
     * Called through DialogManager; reloads the adapter's data once the list exists.
     */
    @Override
    public void onCallback()
    {
        if (adapter != null)
        {
            adapter.reload();
            adapter.notifyDataSetChanged();
        }
    }

    public static void setMovingItems(List<CacheEntry> items)
    {
        BookMarkFolderActivity.movingItems = items;
    }

	public enum ACTION
	{

	    MOVE, ADD

	}

}
