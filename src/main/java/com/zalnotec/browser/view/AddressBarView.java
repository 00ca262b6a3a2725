/*
 * Drives the browser address bar. TabManager pushes each page or edit status into onStatusChanged,
 * which sets the input text and gives the left, right and action buttons a visibility and a
 * drawable level. The three buttons share one click listener, and each click handler reads the
 * level its button currently shows to decide what to do, so the level set for a status is also the
 * action that button will run. Bookmark state is read from and written to the bookmark DAO by page
 * URL, the security state drives the lock icon, and each colour re-reads NightModeManager. A
 * configuration change rebuilds the whole container, finds every view again and replays the
 * current status.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.zxing.activity.CaptureActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.controller.PageInfo;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.controller.ui.PhoneUi;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.widget.BrowserUrlInputView;

/**
 * Address bar toolbar. It redraws its buttons whenever TabManager reports a new
 * status, and it picks the action for a click from the drawable level the button currently shows.
 */
public class AddressBarView extends BrowserToolbar {

    /**
     * Length of the bookmark icon fade-in and fade-out.
     */
    private static final int ANIMATION_DURATION_MS = 300;
    private static final int VISIBLE_STATE = View.VISIBLE;

    /**
     * These levels are plain numbers shared by all three buttons, and what a level does depends on
     * the button. For example, level 0 stops loading on the right button but opens the scanner on
     * the action button.
     */
    private static final int ICON_LEVEL_SEARCH = 0;
    private static final int ICON_LEVEL_CLEAR = 1;
    private static final int ICON_LEVEL_SCAN = 2;

    /**
     * ICON_LEVEL_BOOKMARK equals ICON_LEVEL_CLEAR. On the left button, level 1 marks a page that
     * is not bookmarked and level 0 marks one that is.
     */
    private static final int ICON_LEVEL_BOOKMARK = 1;
    private static final int ICON_LEVEL_ACTIVE = 2;
    private static final int ICON_LEVEL_LOADING = 3;

    /**
     * LEVEL_NONE is passed to setVisibility as a visibility value, and 0 is View.VISIBLE there, so
     * setRightButton(LEVEL_NONE, ...) shows the right button.
     */
    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_SHOWN = 1;
    private static final int LEVEL_HIDDEN = 1;
    private static final int ICON_LEVEL_DEFAULT = 0;
    /**
     * Marker meaning no lock icon: createMenuView hides the icon for it instead of setting a
     * drawable level.
     */
    private static final int NO_SECURITY = -1;
    private BrowserUrlInputView urlInputView;
    ImageView leftButton;
    private ProgressBar progressBar;
    private ImageView actionButton;
    private ImageView rightButton;
    private RelativeLayout inputLayout;
    private ImageView securityIcon;

    /**
     * Attached only to the fade-out animation in hideBookmarkIcon.
     */
    private Animation.AnimationListener animationListener = new BookmarkFadeListener(this);
    /**
     * One listener serves the left, right and action buttons and sends each click back here by
     * view id.
     */
    private View.OnClickListener clickListener2 = new AddressBarClickListener(this);

    /**
     * The progress bar is added before findViews, and bindDropDownView runs before registering, so the
     * input view is already wired when the first status callback arrives.
     */
    public AddressBarView(Context context) {
        super(context);
        initProgressBar();
        findViews();
        bindDropDownView();
        TabManager.getInstance().register(this);
        bindMenuLayout();
    }

    /**
     * Only the progress bar is kept from the inflated layout_toolbar tree; it is moved into the
     * address bar container.
     */
    private void initProgressBar() {
        View view = inflater.inflate(R.layout.layout_toolbar, null);
        progressBar = (ProgressBar) view.findViewById(R.id.toolbar_progress_bar);
        addProgressBar();
    }

    /**
     * Pins a full-width bar to the container bottom, with its height and bottom margin taken from
     * resources. The same step attaches the bar to the new container after a configuration change.
     * If no bar was found, nothing is added.
     */
    private void addProgressBar() {
        if (progressBar != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.toolbar_progress_bar_height));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = context.getResources()
                    .getDimensionPixelOffset(R.dimen.toolbar_progressbar_margintop);
            container.addView(progressBar, params);
        }
    }

    /**
     * Reads every child view from the current container again and re-attaches the click listener,
     * so it must run again whenever inflateLayout replaces the container.
     */
    private void findViews() {
        inputLayout = (RelativeLayout) container.findViewById(R.id.toolbar_input_layout);
        leftButton = (ImageView) container.findViewById(R.id.eye_icon);
        urlInputView = (BrowserUrlInputView) container.findViewById(R.id.search);
        actionButton = (ImageView) container.findViewById(R.id.action_icon);
        rightButton = (ImageView) container.findViewById(R.id.search_clear);
        securityIcon = (ImageView) container.findViewById(R.id.lock);
        leftButton.setOnClickListener(clickListener2);
        actionButton.setOnClickListener(clickListener2);
        rightButton.setOnClickListener(clickListener2);
    }

    /**
     * Links the activity's DropDownView and the input view both ways: the drop-down gets the input
     * view's callback, and the input view uses the drop-down as its prompt view. The activity must
     * already hold a view with id tabview.
     */
    public void bindDropDownView() {
        DropDownView view = (DropDownView) BrowserController.getInstance().getActivity().findViewById(R.id.tabview);
        view.setActivity(BrowserController.getInstance().getActivity());
        view.setUrlInputViewCallBack(urlInputView.getUrlInputViewCallBack());
        urlInputView.setPromptView(view);

    }

    @Override
    protected void bindMenuLayout() {
        super.bindMenuLayout();
        menuLayout.setOnTopMenuChangeListener(menuListener);
    }

    @Override
    public View getView() {
        return container;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setActionLoading(boolean isLoading) {
        if (isLoading) {
            actionButton.setImageLevel(ICON_LEVEL_LOADING);
        } else {
            actionButton.setImageLevel(ICON_LEVEL_CLEAR);
        }
    }

    @Override
    public void onStatusChanged(EOperationStatus status, PageInfo pageInfo) {
        switch (status) {
            case NORMAL:
                updateText(pageInfo);
                updateNormalState();
                updateLeftButton();
                break;
            case HIGHLIGHTED:
                updateHighlightedState(pageInfo);
                updateHighlightedIcons();
                break;
            case EDIT_EMPTY:
                updateEditEmptyState();
                break;
            case EDIT:
                updateEditState();
                break;
            case ON_LOAD:
                updateLoadState(pageInfo);
                updateOnLoadState();
                updateLeftButton();
            default:
                break;
        }
    }

    /**
     * An online app shows an empty field. Otherwise the field shows the page title if it is
     * non-empty, else the page URL.
     */
    private void updateText(PageInfo pageInfo) {
        if (isOnlineApp()) {
            urlInputView.setText("");
        } else if (hasUrl(pageInfo)) {
            urlInputView.setText(pageInfo.getTitle());
        } else {
            urlInputView.setText(pageInfo.getUrl());
        }
    }

    /**
     * Applies in portrait, or in landscape only when the current text is not valid input. In
     * landscape with valid text, the buttons keep their last state.
     */
    private void updateNormalState() {
        if (OrientationUtils.getOrientation(context) != Configuration.ORIENTATION_LANDSCAPE
                || !urlInputView.isValidInput(urlInputView.getText().toString())) {
            if (isOnlineApp()) {
                securityIcon.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                actionButton.setImageLevel(ICON_LEVEL_SEARCH);
            } else {
                // Outside an online app, the right button is shown at level 2, which reloads on
                // click, and the action button at level 0, which opens the scanner.
                BrowserController.getInstance().refreshToolbar();
                leftButton.setVisibility(View.VISIBLE);
                setRightButton(LEVEL_NONE, ICON_LEVEL_SCAN);
                actionButton.setImageLevel(ICON_LEVEL_SEARCH);
            }
        }
    }

    /**
     * Puts the full URL in the field and selects all of it, so typing replaces the address instead
     * of appending to it.
     */
    private void updateHighlightedState(PageInfo pageInfo) {
        urlInputView.setText(pageInfo.getUrl());
        urlInputView.selectAll();
        StatisticsHelper.onEventLabelApp("search_bar_click", "1");
        // Online apps log one more event on top of the search bar click.
        if (BrowserController.getInstance().isOnlineApp()) {
            StatisticsHelper.onEvent(context, "onlineapp_website");
        }
    }

    /**
     * Shows the right button at level 1, which clears the text, and sets the action button to
     * level 1, which opens the prompt without forcing a search.
     */
    private void updateHighlightedIcons() {
        securityIcon.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
        }
        setRightButton(LEVEL_NONE, ICON_LEVEL_CLEAR);
        actionButton.setImageLevel(ICON_LEVEL_CLEAR);
    }

    /**
     * With nothing typed, the right button is hidden and the action button takes level 2, which
     * opens the prompt without logging a search click.
     */
    private void updateEditEmptyState() {
        securityIcon.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
        }
        rightButton.setVisibility(View.GONE);
        actionButton.setImageLevel(ICON_LEVEL_SCAN);
    }

    /**
     * Level 3 on the action button makes the next click force the search for the typed text.
     */
    private void updateEditState() {
        securityIcon.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        setRightButton(LEVEL_NONE, ICON_LEVEL_CLEAR);
        actionButton.setImageLevel(ICON_LEVEL_LOADING);
    }

    /**
     * While loading, the field shows the page title once it is non-empty, and the localised
     * loading text before that.
     */
    private void updateLoadState(PageInfo pageInfo) {
        if (hasUrl(pageInfo)) {
            urlInputView.setText(pageInfo.getTitle());
        } else {
            String url = context.getResources().getString(R.string.loading);
            urlInputView.setText(url);
        }
    }

    /**
     * At level 0 the right button stops the load when clicked, and the action button opens the
     * scanner.
     */
    private void updateOnLoadState() {
        BrowserController.getInstance().refreshToolbar();
        leftButton.setVisibility(View.VISIBLE);
        setRightButton(LEVEL_NONE, ICON_LEVEL_DEFAULT);
        actionButton.setImageLevel(ICON_LEVEL_SEARCH);
    }

    /**
     * Tests the page title, not its URL: it returns true only for a non-null, non-empty title.
     */
    private boolean hasUrl(PageInfo pageInfo) {
        String url = pageInfo.getTitle();
        return url != null && !TextUtils.isEmpty(url);
    }

    /**
     * The visible argument goes straight to setVisibility, so it takes View visibility values.
     */
    private void setRightButton(int visible, int imageLevel) {
        rightButton.setVisibility(visible);
        rightButton.setImageLevel(imageLevel);
    }

    @Override
    public void refreshState() {
        hideMenuIfOnline();
        updateLeftButton();
    }

    private void hideMenuIfOnline() {
        if (BrowserController.getInstance().isOnlineApp()) {
            clearInput();
        }
    }

    /**
     * Reads the status from TabManager itself, not from a callback argument. ON_LOAD disables the
     * button. NORMAL enables it and shows level 0 for a bookmarked URL, and level 1 otherwise or
     * in an online app. Any other status leaves the button as it is.
     */
    private void updateLeftButton() {
        EOperationStatus status = TabManager.getInstance().getStatus();
        if (EOperationStatus.ON_LOAD == status) {
            leftButton.setEnabled(false);
        } else if (EOperationStatus.NORMAL == status) {
            leftButton.setEnabled(true);
            if (isOnlineApp()) {
                leftButton.setImageLevel(ICON_LEVEL_BOOKMARK);
            } else if (isBookmarked(getCurrentTab().getUrl())) {
                leftButton.setImageLevel(ICON_LEVEL_SEARCH);
            } else {
                leftButton.setImageLevel(ICON_LEVEL_BOOKMARK);
            }
        }
    }

    /**
     * Runs after toggleBookmark, so it sees the new state: an added bookmark fades level 0 in, and
     * a removed one fades the icon out.
     */
    private void updateBookmarkIcon() {
        if (isBookmarked(getCurrentTab().getUrl())) {
            showBookmarkedIcon();
        } else {
            hideBookmarkIcon();
        }
    }

    private void showBookmarkedIcon() {
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(ANIMATION_DURATION_MS);
        leftButton.setImageLevel(ICON_LEVEL_SEARCH);
        leftButton.startAnimation(aa);
    }

    /**
     * The drawable level is not changed here; animationListener is notified of the fade.
     */
    private void hideBookmarkIcon() {
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(ANIMATION_DURATION_MS);
        aa.setAnimationListener(animationListener);
        leftButton.startAnimation(aa);
    }

    /**
     * The toggle must come first so that updateBookmarkIcon reads the state it has just written.
     */
    final void onBookmarkClick() {
        toggleBookmark();
        updateBookmarkIcon();
    }

    private boolean isOnlineApp() {
        return BrowserController.getInstance().isOnlineApp();
    }

    /**
     * Reads the current page from TabManager. An existing bookmark for its URL is deleted;
     * otherwise a new one is built from the URL, title and icon.
     */
    private void toggleBookmark() {
        PageInfo pageInfo = getCurrentTab();
        String url = pageInfo.getUrl();
        String title = pageInfo.getTitle();
        Bitmap icon = pageInfo.getIcon();
        if (isBookmarked(url)) {
            DaoFactory.getInstance(context).getBookmarkDao().deleteByUrl(url);
            CommonUtils.showShortToast(context,
                    context.getString(R.string.delete_record_success));
            StatisticsHelper.onEvent(context, "changtab_remove");
        } else {
            addBookmark(url, title, icon);
        }
    }

    private PageInfo getCurrentTab() {
        return TabManager.getInstance().getPageInfo();
    }

    /**
     * Queries the bookmark DAO on every call; nothing is cached here.
     */
    private boolean isBookmarked(String url) {
        return DaoFactory.getInstance(context).getBookmarkDao().exists(url);
    }

    /**
     * A null result from insert counts as failure: it shows the failure toast and does not log the
     * add event.
     */
    private void addBookmark(String url, String title, Bitmap icon) {
        BookMarkBean bookMarkBean = new BookMarkBean();
        bookMarkBean.setTitle(title);
        bookMarkBean.setUrl(url);
        bookMarkBean.setIcon(icon);
        if (DaoFactory.getInstance(context).getBookmarkDao().insert(bookMarkBean) != null) {
            CommonUtils.showShortToast(context,
                    context.getString(R.string.favorite_success));
            StatisticsHelper.onEvent(context, "changtab_add");
        } else {
            CommonUtils.showShortToast(context,
                    context.getString(R.string.favorite_faild));
        }
    }

    /**
     * Trace: after NORMAL the right button is at level 2, so a click reloads; after EDIT it is at
     * level 1 and clears the text; after ON_LOAD it is at level 0 and stops loading.
     */
    final void onRightButtonClick() {
        switch (rightButton.getDrawable().getLevel()) {
            case ICON_LEVEL_SEARCH:
                BrowserController.getInstance().stopLoading();
                break;
            case ICON_LEVEL_CLEAR:
                urlInputView.setText("");
                StatisticsHelper.onEvent(context, "search_clear_words");
                break;
            case ICON_LEVEL_SCAN:
                BrowserController.getInstance().reload();
                break;

            default:
                break;
        }
    }

    /**
     * The status handlers leave these levels: NORMAL and ON_LOAD set 0 (scanner), HIGHLIGHTED sets
     * 1, EDIT_EMPTY sets 2 and EDIT sets 3. Only level 3 forces the search, and levels 1 and 3
     * also log a search click, each with its own label.
     */
    final void onActionButtonClick() {
        switch (actionButton.getDrawable().getLevel()) {
            case ICON_LEVEL_SEARCH:
                openScanner();
                break;
            case ICON_LEVEL_CLEAR:
                setHomeState(false);
                StatisticsHelper.onEventLabel(context, "search_click", "10");
                break;
            case ICON_LEVEL_SCAN:
                setHomeState(false);
                break;
            case ICON_LEVEL_LOADING:
                setHomeState(true);
                StatisticsHelper.onEventLabel(context, "search_click", "00");
                break;

            default:
                break;
        }
    }

    /**
     * The scan result comes back to the activity's onActivityResult under request code 201.
     */
    private void openScanner() {
        Activity activity = BrowserController.getInstance().getActivity();
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 201);
        StatisticsHelper.onEventApp("scan_click");
    }

    private void setHomeState(boolean forceDoSearch) {
        urlInputView.showPrompt(forceDoSearch);
    }

    @Override
    public void clearInput() {
        urlInputView.clearText();
        rightButton.setVisibility(View.GONE);
        securityIcon.setVisibility(View.GONE);
    }

    @Override
    public boolean isEditing() {
        return urlInputView.hasFocus();
    }

    @Override
    public void showKeyboard() {
        urlInputView.requestFocusAndShowKeyboard();
    }

    @Override
    public void hideDropDown() {
        urlInputView.clearFocusAndHideInput();
    }

    @Override
    public boolean isShowingDropDown() {
        return urlInputView.hasSuggestions();
    }

    /**
     * Back closes the drop-down first: the edit ends and the bar shows the page again.
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets the caller handle back; returning true consumes it.
        if (!isShowingDropDown()) {
            return false;
        }
        TabManager.getInstance().commitPendingState();
        return true;
    }

    @Override
    public void setBackButtonHidden(boolean isShow) {
        if (isShow) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        container.removeView(progressBar);
        inflateLayout();
        addProgressBar();
        // findViews and bindDropDownView run again so that the fields, listeners and drop-down
        // link point at views in the new container.
        bindViews();
        findViews();
        bindDropDownView();
        super.onConfigurationChanged(newConfig);
        // Replays the current status so the new views get their text, visibility and levels.
        TabManager.getInstance().notifyStatusChanged();
        Resources originalResources = context.getResources();

        // The hint and theme are reapplied only when the locale matches the new configuration.
        if (LocaleChecker.getInstance().isLocaleSame(originalResources.getConfiguration(), newConfig)) {
            urlInputView.setHint(R.string.search_hint);
            refreshTheme();
        }
    }

    @Override
    public void onSecurityStateChanged(PageState.SecurityState securityState) {
        int level = NO_SECURITY;
        if (securityState == PageState.SecurityState.SECURITY_STATE_SECURE) {
            level = 0;
        } else if (securityState == PageState.SecurityState.SECURITY_STATE_MIXED
                || securityState == PageState.SecurityState.SECURITY_STATE_BAD_CERTIFICATE) {
            level = 1;
        }
        createMenuView(level);
    }

    private void createMenuView(int level) {
        if (securityIcon != null) {
            if (level == NO_SECURITY) {
                securityIcon.setVisibility(View.GONE);
            } else {
                securityIcon.setImageLevel(level);
                securityIcon.setVisibility(VISIBLE_STATE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    protected void inflateLayout() {
        container = (RelativeLayout) inflater.inflate(
                R.layout.address_bar_tool_bar, null);
    }

    @Override
    protected void bindViews() {
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    public void setShortcutText(String text) {
        urlInputView.setShortcutInputText(text);
    }

    private ColorStateList getColorStateList2(int resId) {
        return context.getResources().getColorStateList(resId);
    }

    @Override
    public void refreshTheme() {
        setNightMode(isNightModeEnabled());
    }

    /**
     * Each colour applier reads the mode itself.
     */
    @Override
    public void setNightMode(boolean isNight) {
        updateBackgroundColor();
        updateInputBackground();
        updateTextColor();
        updateHintColor();
        updateTitleColor();
    }

    private void updateBackgroundColor() {
        int colorId = getColor7(R.color.toolbar_bg);
        if (isNightModeEnabled()) {
            colorId = getColor7(R.color.toolbar_bg_night);
        }

        container.setBackgroundColor(colorId);
    }

    private void updateInputBackground() {
        if (isNightModeEnabled()) {
        }
        inputLayout.setBackgroundResource(R.color.toolbar_input_bg);
    }

    /**
     * In day mode the text uses the cursor colour resource; in night mode it uses the night text
     * colour.
     */
    private void updateTextColor() {
        int color = getColor7(R.color.toolbar_cursor);

        if (isNightModeEnabled()) {
            color = getColor7(R.color.toolbar_text_night);
        }
        urlInputView.setTextColor(color);
    }

    /**
     * The text is saved, emptied and put back as a plain string around the hint colour change, so
     * the field ends with the same text.
     */
    private void updateHintColor() {
        String curString = urlInputView.getText().toString();
        urlInputView.setText("");
        int color = getColor7(R.color.toolbar_hint);

        if (isNightModeEnabled()) {
            color = getColor7(R.color.toolbar_text_night);
        }
        urlInputView.setHintTextColor(color);
        urlInputView.setText(curString);
    }

    /**
     * tabCountText comes from the parent toolbar and may be null; in that case nothing is set.
     */
    private void updateTitleColor() {
        ColorStateList colorStateList = getColorStateList2(R.color.toolbar_tv_tab_count_color);

        if (isNightModeEnabled()) {
            colorStateList = getColorStateList2(R.color.night_mode_toolbar_tv_tab_count_color);
        }

        if (colorStateList != null && tabCountText != null) {
            tabCountText.setTextColor(colorStateList);
        }
    }

    private boolean isNightModeEnabled() {
        return NightModeManager.getInstance().isNightMode();
    }

    private int getColor7(int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    /**
     * Changes only the container's visibility. Then, if the control panel is a PhoneUi, it
     * recomputes its center view margin.
     */
    public void showMenu(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }

        BrowserCallbacks ui = BrowserController.getInstance().getControlPanel();

        if (ui instanceof PhoneUi) {
            ((PhoneUi) ui).setCenterViewMargin();
        }
    }
}
