/*
 * Collects a title and URL and saves them as any mix of bookmark, online app and home-screen
 * shortcut, chosen with three toggle options. onCreate builds the views, then fillFields reads the
 * intent extras. The entryType extra picks where the fields come from: the current web tab (ADD),
 * a parceled bookmark (EDIT), or plain title and url extras. The same pass sets folderId. The
 * folder can be changed through BookMarkFolderActivity, whose result arrives in onActivityResult.
 * onSubmit checks for empty fields, an invalid URL and an empty choice, in that order, and only
 * then saves each selected kind and finishes.
 */
package com.zalnotec.browser.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.FolderRule;
import com.zalnotec.browser.utils.OnlineAppItemManager;
import com.zalnotec.browser.utils.ShortcutHelper;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.utils.UrlFolderRegistry;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.widget.LYValidatorEditText;

import java.util.ArrayList;
import java.util.List;

public class AddBookmarkActivity extends LYActivity
{
    /**
     * Drawable resource decoded as the icon of an edited bookmark whose URL was changed.
     */
    private static final int ICON_RES_ID = 0x7f0200c4;
    /**
     * Intent extra holding an ENTRYTYPE. When it is absent or null, the fields come from the plain
     * title and url extras.
     */
    public static final String ENTRY_TYPE_KEY = "entryType";

    /**
     * Intent extra holding the parceled BookMarkBean that EDIT entries fill from.
     */
    public static final String BOOKMARK_KEY = "key_bookmark";

    /**
     * Selectors passed to loadFieldValue and its helpers to choose which value they return.
     */
    private static final int FIELD_TITLE = 0;

    private static final int FIELD_URL = 1;

    /**
     * URLs with this ending pass isUrlInvalid without consulting the validator.
     */
    public static final String MHT_SUFFIX = ".mht";

    private TextView cancelButton;

    private TextView confirmButton;

    private TextView sectionLabel;

    private TextView bookmarkOption;

    private TextView onlineAppOption;

    private TextView shortcutOption;

    private TextView titleLabel;

    private TextView urlLabel;

    private EditText titleEdit;

    private LYValidatorEditText urlEdit;

    private TextView folderNameText;

    /**
     * Set on each loadFieldValue call from the intent extras. It stays null when there are no
     * extras, and getIcon and saveBookmark then treat the entry as neither ADD nor EDIT.
     */
    private AddBookmarkActivity.ENTRYTYPE entryType;

    /**
     * Intent extras, fetched again on each loadFieldValue call and read by the helpers it calls.
     */
    private Bundle extras;

    /**
     * Parent folder of the bookmark being saved and the folder preselected in the picker. ADD and
     * extra-based entries reset it to 0, and EDIT takes the bookmark's parent. resolveFolder or
     * the picker result can replace it afterwards.
     */
    private int folderId = 0;

    private RelativeLayout detailLayout;

    /**
     * The bookmark being edited, set only for EDIT entries whose extras carry one. Its id is
     * reused so that saveBookmark updates the row rather than inserting a new one.
     */
    private BookMarkBean bookMark;

    private View.OnClickListener clickListener = new AddBookmarkClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        NightModeManager.getInstance().applyTheme(this, R.style.LYTheme_Basic);
        // The layout must be set before initViews looks up views. fillFields runs before initState
        // because initState reads the URL text that fillFields wrote.
        setContentView(R.layout.add_bookmark);
        initViews();
        fillFields();
        initState();
        // Obtains the registry singleton up front; the returned instance is not kept.
        UrlFolderRegistry.getInstance();
    }

    private void initViews()
    {
        initHeaderViews();
        titleLabel = (TextView)findViewById(R.id.title_caption);
        urlLabel = (TextView)findViewById(R.id.url_caption);
        titleEdit = (EditText)findViewById(R.id.title);
        urlEdit = (LYValidatorEditText)findViewById(R.id.url);
        sectionLabel = (TextView)findViewById(R.id.section_add_way);
        bookmarkOption = (TextView)findViewById(R.id.add_bookmark);
        onlineAppOption = (TextView)findViewById(R.id.add_online_app);
        shortcutOption = (TextView)findViewById(R.id.add_shortcut);
        folderNameText = (TextView)findViewById(R.id.bookmark_location);
        detailLayout = (RelativeLayout)findViewById(R.id.section_detail);
        bookmarkOption.setOnClickListener(clickListener);
        onlineAppOption.setOnClickListener(clickListener);
        shortcutOption.setOnClickListener(clickListener);
        // One shared listener is attached to the three options, the detail section and the two
        // header buttons.
        detailLayout.setOnClickListener(clickListener);
    }

    private void initHeaderViews()
    {
        confirmButton = (TextView)findViewById(R.id.header_right_corner);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setText(R.string.add_bookmark_confirm);
        cancelButton = (TextView)findViewById(R.id.header_left_corner);
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setText(R.string.add_bookmark_cancel);
    }

    private void initState()
    {
        String url = getUrlText();
        // Bookmark starts selected and shortcut unselected. The online app option is preselected
        // only when this URL is already stored as an online app.
        bookmarkOption.setSelected(true);
        onlineAppOption.setSelected(isOnlineAppExists(url));
        shortcutOption.setSelected(false);
        setDetailVisible(isBookmarkExists(url));
        setDetailVisible(true);
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the section keeps its space in the layout.
     */
    final void setDetailVisible(boolean visible)
    {
        if (visible)
        {
            detailLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            detailLayout.setVisibility(View.INVISIBLE);
        }
    }

    private String getUrlText()
    {
        return urlEdit.getText().toString();
    }

    private String getTitleText()
    {
        return titleEdit.getText().toString();
    }

    /**
     * Both lookups go through the DAO singleton with the raw, untrimmed URL text.
     */
    private boolean isBookmarkExists(String url)
    {
        return DaoFactory.getInstance(this).getBookmarkDao().isBookmarked(url);
    }

    private boolean isOnlineAppExists(String url)
    {
        return DaoFactory.getInstance(this).getOnlineAppDao().containsUrl(url);
    }

    private void fillFields()
    {
        // Each call re-reads the extras and entryType, so after these two calls entryType is set
        // for the ADD check below.
        String title = loadFieldValue(FIELD_TITLE);
        String url = loadFieldValue(FIELD_URL);
        titleEdit.setText(title);
        // Puts the cursor after the title text; this is skipped for an empty or null title.
        if (!TextUtils.isEmpty(title))
        {
            titleEdit.setSelection(title.length());
        }
        urlEdit.setText(url);
        // Shows the name of the folder that folderId points at, before resolveFolder may replace
        // it for ADD entries.
        showFolderName(folderId);
        if (entryType == AddBookmarkActivity.ENTRYTYPE.ADD)
        {
            resolveFolder(url);
        }
    }

    private void resolveFolder(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            ArrayList<FolderRule> rules = UrlFolderRegistry.getInstance().getRules();
            for (int i = 0; i < rules.size(); i++)
            {
                FolderRule folderRule = rules.get(i);
                if (url.contains(folderRule.getKeyword()))
                {
                    BookMarkBean folder = DaoFactory.getInstance(this).getBookmarkDao().findFolder(folderRule.getFolderId());
                    if (folder != null)
                    {
                        folderId = folder.getId();
                        folderNameText.setText(folder.getTitle());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Walks the folder list, writing the default name for each non-matching folder until the one
     * with id target is found. With folders 0, 3, 7 and target 3, the label is briefly the
     * default, then folder 3's title. With no match it ends as the default, and with an empty list
     * it is left unchanged.
     */
    private void showFolderName(int target)
    {
        List<BookMarkBean> folders = DaoFactory.getInstance(this).getBookmarkDao().getFolders();
        for (int i = 0; i < folders.size(); i++)
        {
            BookMarkBean folder = folders.get(i);
            if (folder.getId() == target)
            {
                folderNameText.setText(folder.getTitle());
                break;
            }
            else
            {
                folderNameText.setText(getString(R.string.bookmark_default_folder));
            }
        }
    }

    /**
     * Returns "" when the intent has no extras, leaving entryType and folderId untouched. Any
     * entryType other than ADD or EDIT, including null, falls through to the title and url extras.
     */
    private String loadFieldValue(int field)
    {
        String value = "";
        extras = getIntent().getExtras();
        if (extras != null)
        {
            entryType = (AddBookmarkActivity.ENTRYTYPE)extras.getSerializable(ENTRY_TYPE_KEY);
            if (entryType == AddBookmarkActivity.ENTRYTYPE.ADD)
            {
                value = getTabFieldValue(field);
                // ADD entries start in folder 0 before resolveFolder looks for a matching rule.
                folderId = 0;
            }
            else if (entryType == AddBookmarkActivity.ENTRYTYPE.EDIT)
            {
                value = getBookmarkFieldValue(field);
            }
            else
            {
                value = getExtraFieldValue(field);
                folderId = 0;
            }
        }
        return value;
    }

    /**
     * Returns "" when there is no current tab or when its type is not TYPE_WEBVIEW.
     */
    private String getTabFieldValue(int field)
    {
        String value = "";
        Tab tab = BrowserController.getInstance().getCurrentTab();
        if (tab != null && tab.getTabType() == ETabType.TYPE_WEBVIEW)
        {
            if (field == FIELD_TITLE)
            {
                value = tab.getTitle();
            }
            else if (field == FIELD_URL)
            {
                value = tab.getUrl();
            }
        }
        return value;
    }

    /**
     * Unparcels the bookmark on every call, so bookMark ends as the instance from the last call,
     * and its parent id becomes folderId. Without a parceled bookmark the value is "".
     */
    private String getBookmarkFieldValue(int field)
    {
        String value = "";
        bookMark = (BookMarkBean)extras.getParcelable(BOOKMARK_KEY);
        if (bookMark != null)
        {
            if (field == FIELD_TITLE)
            {
                value = bookMark.getTitle();
            }
            else if (field == FIELD_URL)
            {
                value = bookMark.getUrl();
            }
            folderId = bookMark.getParentId();
        }
        return value;
    }

    /**
     * Reads the "title" or "url" string extra; a missing key gives null rather than "".
     */
    private String getExtraFieldValue(int field)
    {
        String value = "";
        if (field == FIELD_TITLE)
        {
            value = extras.getString("title");
        }
        else if (field == FIELD_URL)
        {
            value = extras.getString("url");
        }
        return value;
    }

    /**
     * Only the folder picker's RESULT_FOLDER_SELECTED is handled. The request code is not checked,
     * and a missing folder id extra selects folder 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case BookMarkFolderActivity.RESULT_FOLDER_SELECTED:
                folderId = data.getIntExtra(BookMarkFolderActivity.EXTRA_FOLDER_ID, 0);
                showFolderName(folderId);
                break;

            default:
                break;
        }
    }

    /**
     * Passes the current folderId so the picker can mark it, then waits for RESULT_FOLDER_SELECTED
     * in onActivityResult.
     */
    final void openFolderPicker()
    {
        Intent intent = new Intent(this, BookMarkFolderActivity.class);
        intent.putExtra(BookMarkFolderActivity.EXTRA_ACTION_KEY, BookMarkFolderActivity.ACTION.ADD);
        intent.putExtra(BookMarkFolderActivity.EXTRA_SELECT_FOLDER, folderId);
        startActivityForResult(intent, 0);
    }

    /**
     * Flips an option's selected state, which is what isNothingSelected and the save methods read.
     */
    final void toggleSelected(View view)
    {
        view.setSelected(!view.isSelected());
    }

    final void closeActivity()
    {
        finish();
    }

    /**
     * The save branch runs only when the title and URL are both non-empty after trimming.
     */
    final void onSubmit()
    {
        // isInputMissing shows its own toast, so nothing more is shown here when a field is empty.
        if (!isInputMissing())
        {
            // An invalid URL only moves focus back to the URL field, with no toast from this
            // method.
            if (isUrlInvalid())
            {
                urlEdit.requestFocus();
            }
            else if (isNothingSelected())
            {
                Toast.makeText(this, R.string.add_nothing, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Saves each selected kind, then shows the toast and closes. The statistics event
                // is sent only on this path.
                saveItems();
                showSuccessToast();
                finish();
                StatisticsHelper.onEvent(this, "bookmark_add_succeed");
            }
        }
    }

    /**
     * Repeats the selection check. When called from onSubmit it always passes, because
     * isNothingSelected was already false there.
     */
    private void showSuccessToast()
    {
        if (!isNothingSelected())
        {
            Toast.makeText(this, R.string.bookmark_add_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when a field is empty and shows a toast for the first empty one, checking the
     * title before the URL.
     */
    private boolean isInputMissing()
    {
        boolean hasError = true;
        String title = getTitleText().trim();
        String url = getUrlText().trim();

        if (TextUtils.isEmpty(title))
        {
            Toast.makeText(this, R.string.title_empty, Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(url))
        {
            Toast.makeText(this, R.string.url_empty, Toast.LENGTH_SHORT).show();
        }
        else
        {
            hasError = false;
        }
        return hasError;
    }

    /**
     * Reads the untrimmed text, so leading or trailing spaces reach both the suffix test and the
     * validator. For "page.mht" the first clause is false, so the result is false whatever isValid
     * says. For "example" the result is simply !isValid().
     */
    private boolean isUrlInvalid()
    {
        String url = urlEdit.getText().toString();
        // saved .mht pages are accepted without URL validation
        return (TextUtils.isEmpty(url) || !url.endsWith(MHT_SUFFIX))
                && !urlEdit.isValid();
    }

    /**
     * True only when none of the three options is selected.
     */
    private boolean isNothingSelected()
    {
        return !(bookmarkOption.isSelected() || onlineAppOption.isSelected() || shortcutOption
                .isSelected());
    }

    /**
     * Each saver checks its own option, so any combination is written, in the order bookmark,
     * online app, shortcut.
     */
    private void saveItems()
    {
        saveBookmark();
        saveOnlineApp();
        saveShortcut();
    }

    private void saveShortcut()
    {
        if (shortcutOption.isSelected())
        {
            ShortcutHelper.createShortcut(this, getTitleText(), getUrlText());
        }
    }

    private void saveOnlineApp()
    {
        if (onlineAppOption.isSelected())
        {
            OnlineAppItemManager manager = OnlineAppItemManager.getInstance(this);
            DisplayItem item = manager.createItem(getTitleText(), getUrlText());
            manager.insertItem(item);
        }
    }

    private void saveBookmark()
    {
        if (bookmarkOption.isSelected())
        {
            BookMarkBean bookmark = buildBookmark();
            // Updates in place only for EDIT entries that carried a bookmark. ADD entries,
            // extra-based entries and EDIT entries without one all insert a new row.
            if (entryType == AddBookmarkActivity.ENTRYTYPE.EDIT && bookMark != null)
            {
                // the edited bookmark keeps its row; an icon left null stays as stored
                bookmark.setId(bookMark.getId());
                DaoFactory.getInstance(this).getBookmarkDao().update(bookmark);
            }
            else
            {
                DaoFactory.getInstance(this).getBookmarkDao().insert(bookmark);
            }
            // Signals RefreshDispatcher after the write; BookMarkChildActivity registers a
            // listener with it.
            RefreshDispatcher.getInstance().onRefresh();
        }
    }

    /**
     * Builds from the current field text without trimming, under folderId. The icon is set only
     * when getIcon returns non-null.
     */
    private BookMarkBean buildBookmark()
    {
        BookMarkBean bookmark = new BookMarkBean();
        String title = getTitleText();
        String url = getUrlText();
        bookmark.setTitle(title);
        bookmark.setUrl(url);
        bookmark.setParentId(folderId);
        Bitmap icon = getIcon();
        if (icon != null)
        {
            bookmark.setIcon(icon);
        }
        return bookmark;
    }

    /**
     * ADD takes the current tab's favicon, and EDIT takes the default icon only when the URL
     * changed. Any other entry type yields null.
     */
    private Bitmap getIcon()
    {
        Bitmap icon = null;
        if (entryType == AddBookmarkActivity.ENTRYTYPE.ADD)
        {
            icon = getTabIcon();
        }
        else if (entryType == AddBookmarkActivity.ENTRYTYPE.EDIT)
        {
            icon = getBookmarkIcon();
        }
        return icon;
    }

    private Bitmap getTabIcon()
    {
        Bitmap icon = null;
        Tab tab = BrowserController.getInstance().getCurrentTab();
        if (tab != null && tab.getTabType() == ETabType.TYPE_WEBVIEW)
        {
            icon = tab.getFavicon();
        }
        return icon;
    }

    /**
     * Compares the current URL text with the stored one; an equal URL returns null.
     */
    private Bitmap getBookmarkIcon()
    {
        Bitmap icon = null;
        if (bookMark != null)
        {
            String oldUrl = bookMark.getUrl();
            boolean urlChanged = !getUrlText().equals(oldUrl);
            // a changed URL falls back to the default icon
            if (urlChanged)
            {
                icon = BitmapFactory.decodeResource(getResources(), ICON_RES_ID);
            }
        }
        return icon;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        onLocaleChanged(newConfig);
    }

    /**
     * Re-applies the label strings when LocaleChecker reports the current and new configurations
     * as the same locale. Each view is null-checked before its text is set.
     */
    private void onLocaleChanged(Configuration newConfig)
    {
        Resources resources = getResources();
        if (LocaleChecker.getInstance().isLocaleSame(resources.getConfiguration(), newConfig))
        {
            if (cancelButton != null)
            {
                cancelButton.setText(R.string.add_bookmark_cancel);
            }

            if (confirmButton != null)
            {
                confirmButton.setText(R.string.add_bookmark_confirm);
            }

            if (sectionLabel != null)
            {
                sectionLabel.setText(R.string.add_way);
            }

            if (bookmarkOption != null)
            {
                bookmarkOption.setText(R.string.bookmark_bookmarks);
            }

            if (onlineAppOption != null)
            {
                onlineAppOption.setText(R.string.app_caption);
            }

            if (shortcutOption != null)
            {
                shortcutOption.setText(R.string.add_shortcut);
            }

            if (titleLabel != null)
            {
                titleLabel.setText(R.string.bookmark_title);
            }

            if (urlLabel != null)
            {
                urlLabel.setText(R.string.bookmark_url);
            }
        }
    }

	/**
	 * Entry modes read from ENTRY_TYPE_KEY: ADD fills from the current tab and EDIT from a
	 * parceled bookmark.
	 */
	public enum ENTRYTYPE
	{

	    ADD, EDIT

	}

}
