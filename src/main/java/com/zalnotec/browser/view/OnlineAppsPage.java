/*
 * Shows the home page's online apps as a grid ending in an add button, where the user can open,
 * reorder or delete apps or drag one out to make a desktop shortcut. The constructor builds the
 * views, ties the adapter to an ItemTouchHelper and listeners, and starts a background load that
 * is bound through the handler. DialogManager feeds outside changes in through addItem,
 * updateItems and sendDeleteMessage, which mostly reach the adapter as handler messages. A long
 * press starts edit mode, which hides the add button and locks the pager and tabs; exitEditMode
 * saves the order on another thread and reverses those steps.
 */
package com.zalnotec.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.AddOnlineAppActivity;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.extended.drag.DividerItemDecoration;
import com.zalnotec.browser.extended.drag.DragStartListener;
import com.zalnotec.browser.extended.drag.TabTouchCallback;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.netinterface.HttpUtils;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.ImageLoaderHelper;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.utils.ShortcutHelper;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.adapter.OnlineAppAdapter;
import com.zalnotec.browser.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 网址导航-》在线应用标签
 */
public class OnlineAppsPage implements NavigationPage {
    public static final String FROM_ONLINE_ADD = "from_online_add";
    public static final int ANIMATION_DURATION = 500;
    private static final String TAG = "OnlineAppTabCell";
    private static final int INVALID_POSITION = -1;
    private static final int GRID_SPAN_FALLBACK = 4;
    private static final int SPAN_LIMIT = 6;
    /**
     * OnlineAppHandler switches on these same numbers as literals, so a value changed here must
     * change there too.
     */
    private static final int MSG_UPDATE_ALL = 201;
    private static final int MSG_INSERT_HEAD = 202;
    private static final int MSG_INSERT_TAIL = 203;
    private static final int MSG_DELETE = 204;
    /**
     * The fields without modifiers are shared with the helper listener classes in this package,
     * which read and change them directly.
     */
    Context context;
    RecyclerView recyclerView;
    ItemTouchHelper itemTouchHelper;
    OnlineAppAdapter adapter;
    /**
     * Created with the looper of the thread that builds the page, so every message is handled on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new OnlineAppHandler(this);
    /**
     * Recreated on each full rebind; onItemDropped colors it, so a drop needs the first load to
     * have been bound.
     */
    View placeholderView;
    ImageView iconView;
    private TabController controller;
    /**
     * False while a drop animation runs, so a second drop in that time skips the animation, though
     * its shortcut is still made.
     */
    boolean animationEnabled = true;
    private RecyclerView.LayoutManager layoutManager;
    private View rootView;
    private MainViewPager viewPager;
    private View emptyView;
    private TextView editView;
    private int spanCount = BrowserApplication.getInstance().getResources().getInteger(R.integer.online_app_grid_span);
    /**
     * Built once and reused, so the instance removed in edit mode is the one found and restored
     * later.
     */
    private DisplayItem addItem;
    private DragStartListener dragCallback = new OnlineAppDragStarter(this);
    private View.OnClickListener clickListener = new OnlineAppClickListener(this);

    public OnlineAppsPage(TabController controller, MainViewPager viewPager) {
        this.controller = controller;
        this.context = this.controller.getContext();
        this.viewPager = viewPager;
        registerListener();
        initView(controller);
        // Must come after initView: the loader thread fills the adapter and posts to the handler.
        loadDataAsync();
        findViews();
    }

    private void findViews() {
        iconView = (ImageView) rootView.findViewById(R.id.workspace_cell_icon_imageview);
    }

    private void registerListener() {
        DialogManager.getInstance().register(this);
    }

    private void initView(TabController controller) {
        rootView = LayoutInflater.from(controller.getContext()).inflate(R.layout.view_tab_nav_onlineapp, null);
        emptyView = rootView.findViewById(R.id.empty_nav_container);
        editView = (TextView) rootView.findViewById(R.id.edit_btn);
        editView.setOnClickListener(clickListener);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.nav_recyclerview);
        layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, true));
        // The drag starter goes through itemTouchHelper, which is assigned a few lines below,
        // before any touch can arrive.
        adapter = new OnlineAppAdapter(recyclerView, context, dragCallback);
        TabTouchCallback touchCallback = new TabTouchCallback(adapter);
        touchCallback.setHoverListener(new OnlineAppDragCallback(this));
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        setListeners();
    }


    private void setListeners() {
        // updateItems calls this again after swapping the list, so the item listener is set anew
        // each time.
        adapter.setItemListener(new OnlineAppItemCallback(this));
        recyclerView.setOnTouchListener(new OnlineAppTouchListener(this));
    }

    /**
     * 拖到桌面区域时，创建桌面快捷方式并播放缩小动画
     */
    final void onItemDropped() {
        // Only a drop while the hover callback left the adapter dragging makes a shortcut; any
        // other drop just whitens the placeholder.
        if (adapter.isDragging()) {
            DisplayItem item = adapter.getCurrentItem();
            boolean containsItem = (item != null && adapter.items.contains(item));
            if (containsItem) {
                // The shortcut takes the item's title and its subtitle, which this page uses as
                // the app's URL.
                ShortcutHelper.createShortcut(BrowserController.getInstance().getActivity(), item.getTitle(), item.getSubtitle());
                CommonUtils.showShortToast(BrowserController.getInstance().getActivity(),
                        context.getResources().getString(R.string.shortcut_add_desktop));
                addItemWithoutAnimation(item);
                StatisticsHelper.onEvent(context, "onlineapp_drag_desktop");
            }
        }
        placeholderView.setBackgroundColor(BrowserApplication.getInstance().getResources().getColor(R.color.white));
    }

    private void addItemWithoutAnimation(DisplayItem item) {
        // Plays the icon load and shrink only when no other drop animation is running.
        if (animationEnabled) {
            loadIcon(item);
            startScaleAnimation(item);
        }
    }

    private void loadIcon(DisplayItem item) {
        String path = item.getPath();
        // Items with an empty icon path show the launcher icon; others are loaded by path into the
        // same view.
        if (TextUtils.isEmpty(path)) {
            Bitmap bitmap = decodeBitmap(context, R.drawable.ic_launcher);
            iconView.setImageBitmap(bitmap);
        } else {
            ImageLoaderHelper.getInstance(context).display(path, iconView);
        }
    }

    /**
     * 缩小动画
     */
    private void startScaleAnimation(DisplayItem item) {
        Logger.verbose(TAG, "setAnimation " + item.getTitle());
        iconView.setVisibility(View.VISIBLE);
        // Scales both axes from 1.0 to 0.0 about the view's center, 0.5 of its own width and
        // height, over ANIMATION_DURATION, 500 ms.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ANIMATION_DURATION);
        animationSet.addAnimation(animation);
        animationSet.setAnimationListener(new OnlineAppAnimationListener(this, item));
        iconView.startAnimation(animationSet);
    }

    void addPlaceholder(RecyclerView view) {
        // Inflated with the RecyclerView as parent for layout params but not attached; the adapter
        // holds it as a header, hidden until edit mode shows the header.
        placeholderView = LayoutInflater.from(context).inflate(R.layout.view_recyclerview_placeholder, view, false);
        adapter.setHeaderView(placeholderView);
        placeholderView.setVisibility(View.GONE);
    }

    private void loadDataAsync() {
        // Runs on a plain new thread; the result comes back through the handler as message 201.
        new Thread(new OnlineAppLoader(this)).start();
    }

    final List<DisplayItem> loadItems() {
        // Called on the loader thread, so the home page read and the first decode of the add
        // button's bitmap happen off the handler's thread.
        return withAddButton(HomePageManager.getInstance().getItems(context));
    }

    /**
     * 首页图标，添加“加号”按钮
     */
    private List<DisplayItem> withAddButton(List<DisplayItem> items) {
        // A new ArrayList leaves the passed list as it is and lets callers cast the result to
        // ArrayList for setItems.
        List<DisplayItem> data = new ArrayList<>();
        data.addAll(items);
        data.add(getAddButtonItem());
        return data;
    }

    private DisplayItem getAddButtonItem() {
        if (addItem == null) {
            addItem = createAddButtonItem();
        }
        return addItem;
    }

    /**
     * 编辑模式下，移除“加号”按钮
     */
    private void removeAddButton() {
        // Changes the list without notifying; enterEditMode notifies right after.
        if (null != addItem && adapter.items.contains(addItem)) {
            adapter.items.remove(addItem);
        }
    }

    private DisplayItem createAddButtonItem() {
        DisplayItem item = new DisplayItem();
        Bitmap bitmap = decodeBitmap(context, R.drawable.ic_add_shortcut);
        // The add button's subtitle holds the bookmark URL, so containsUrl treats that URL as
        // listed and an incoming item with it is not inserted.
        String url = HttpUtils.getInstance().getBookmarkUrl();
        item.setIcon(bitmap);
        item.setSubtitle(url);
        item.setType(0);
        item.setPinned(true);// "加号"添加按钮，设置不可移动
        return item;
    }

    private void insertIfAbsent(DisplayItem item) {
        if (adapter != null && !adapter.getItems().contains(item)) {
            adapter.addItem(item);
        }
    }

    private void checkAdapterNull() {
        boolean initAdapterFailed = adapter == null;
        if (initAdapterFailed) {
        }
    }

    /**
     * 插入前判断是否已存在相同url的item，如存在，则忽略
     */
    void insertItem(int type, Message message) {
        // An item is inserted only when its URL is non-empty and matches no listed subtitle, the
        // add button's included.
        if (null != adapter) {
            DisplayItem item = getItemFromMessage(message);
            if (!containsUrl(item)) {
                int index = getInsertIndex(type);
                adapter.insertItem(index, item);
            }
        }
    }

    void deleteItem(Message message) {
        DisplayItem item = getItemFromMessage(message);
        int deleteType = message.arg1;
        // arg1 picks the mode: 0 removes this exact item from the home page store and the adapter,
        // 1 removes listed items with the same order value, and other values only log.
        if (0 == deleteType) {
            HomePageManager.getInstance().removeItem(item);
            adapter.removeItem(item);
        } else if (1 == deleteType) {
            removeMatching(item, deleteType);
        }
        Logger.debug(TAG, "deleteData--deleteType = " + deleteType + "; item = " + item.getTitle());
    }

    private void removeMatching(DisplayItem item, int deleteType) {
        for (int i = 0; i < adapter.getDataSize(); i++) {
            DisplayItem original = adapter.getItemAt(i);
            // Matching is by order value, not identity; each match ends any edit first, then is
            // removed from the store as the passed item and from the adapter by index.
            if (item.getOrder() == original.getOrder()) {
                exitEditMode();
                HomePageManager.getInstance().removeItem(item);
                adapter.removeItemAt(i);
            }
        }
    }

    private boolean containsUrl(DisplayItem item) {
        String url = item.getSubtitle();
        boolean urlContains = false;
        // FIXME 当item的url非空，才需要判断是否存在该item
        if (!TextUtils.isEmpty(url)) {
            List<DisplayItem> items = adapter.getItems();
            for (int idx = 0; idx < items.size(); idx++) {
                DisplayItem outterItem = items.get(idx);
                if (url.equals(outterItem.getSubtitle())) {
                    urlContains = true;
                    break;
                }
            }
        } else {// FIXME URL为空，不插入新Item
            urlContains = true;
        }
        return urlContains;

    }

    private DisplayItem getItemFromMessage(Message message) {
        return (DisplayItem) message.obj;
    }

    private int getInsertIndex(int type) {
        // Head is index 0; tail is one less than the data size, so with getDataSize() of 5 and the
        // add button last, the item goes in at 4, just ahead of it.
        return type == MSG_INSERT_TAIL ? adapter.getDataSize() - 1 : 0;
    }

    @Override
    public boolean handleBack() {
        // Back is consumed only when it ended an edit.
        return exitEditMode();
    }

    private boolean isEditing() {
        boolean isEditing = false;
        // Any exception from the adapter, a null adapter included, counts as not editing.
        try {
            isEditing = adapter.isDragMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEditing;
    }

    void enterEditMode(int position) {
        // The surroundings are locked first: navigation view paused, overlay shown with tabs off,
        // controller told, pager scroll off; then the adapter goes into drag mode and shows its
        // header.
        controller.pauseNavigationView();
        setEmptyVisible(true);
        BrowserController.getInstance().onEnterEditMode();
        viewPager.disableScroll();
        adapter.setDragMode(true);
        adapter.setHeaderVisibility(View.VISIBLE);
        // The add button leaves the list during the edit, so it cannot be dragged or saved with
        // the apps.
        removeAddButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑模式：
     * <p/>
     * <p>
     * 1.保存当前排序 2.恢复“加号”按钮 3.退出编辑模式 4.隐藏删除按钮
     */
    public boolean exitEditMode() {
        boolean hasExited = false;
        if (isEditing()) {
            hasExited = true;
            controller.releaseNavigationView();
            // The saver copies the adapter's list now, before the add button is restored below, so
            // the stored order holds only apps.
            saveItemsAsync();
            // Returns the cached add button through the adapter unless it is already listed.
            insertIfAbsent(getAddButtonItem());
            setEmptyVisible(false);
            BrowserController.getInstance().onExitEditMode();
            viewPager.enableScroll();
            adapter.setDragMode(false);
            adapter.setHeaderVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        return hasExited;
    }

    private void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            emptyView.setVisibility(View.VISIBLE);
            TabManager.getInstance().setTabsEnabled(false);
        } else {
            emptyView.setVisibility(View.GONE);
            TabManager.getInstance().setTabsEnabled(true);
        }
    }

    private void saveItemsAsync() {
        new OnlineAppSaver(this).start();
    }

    public static Bitmap decodeBitmap(Context context, int drawableResId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableResId);
    }

    void onItemClick(int position) {
        // The last position stands for the add button: with getDataSize() of 3, as in two apps and
        // the button, a tap at 2 opens AddOnlineAppActivity.
        boolean isAddClicked = position == adapter.getDataSize() - 1;
        if (isAddClicked) {
            Intent intent = new Intent();
            intent.setClass(context, AddOnlineAppActivity.class);
            context.startActivity(intent);
            StatisticsHelper.onEvent(context, "onlineapp_addbutton");
        } else {// 点击在线应用跳转相应的url
            // Other entries open their subtitle as a URL; an empty subtitle or a missing item does
            // nothing.
            DisplayItem item = adapter.getItem(position);
            if (item != null) {
                String url = item.getSubtitle();
                if (!TextUtils.isEmpty(url)) {
                    BrowserController.getInstance().openUrl(url);
                }
            }
        }
    }

    private void openFavorites() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("enter_favorites_type", FavoritesActivity.EnterType.FROM_ONLINEAPP);
        BrowserController.getInstance().openFavorites(bundle);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
        // Only unregisters from DialogManager; the views and handler stay as they are.
        DialogManager.getInstance().unregister(this);
    }

    @Override
    public boolean isWebPage() {
        return false;
    }

    /**
     * The pager shows a page when it is scrolled to that page's left edge.
     */
    @Override
    public boolean isShown() {
        // A root view with no parent counts as hidden whatever the scroll position.
        return rootView.getParent() != null && rootView.getLeft() == viewPager.getScrollX();
    }

    @Override
    public void onShow() {
    }

    /**
     * A page that is left ends its edit.
     */
    @Override
    public void onHide() {
        exitEditMode();
    }

    @Override
    public WebView getWebView() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isLandScape = OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandScape) {
        }
        // After a configuration change the overlay and tab state are set again to match the edit
        // state.
        if (isEditing()) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // In landscape the bottom bar is collapsed each time the page resumes.
        boolean isHoriontal = BrowserApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isHoriontal) {
            BrowserController.getInstance().getControlPanel().collapseBottomBar();
        }
    }

    @Override
    public void reload() {
        notifyAdapter();
        onUpdateReserved();
        updateTextColor();
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onUpdateReserved() {
    }

    private void updateTextColor() {
        // White by default; in night mode the edit label takes the defaulttabnav_fore_day color.
        int color = getColor9(R.color.white);
        if (isNightMode()) {
            color = getColor9(R.color.defaulttabnav_fore_day);
        }
        editView.setTextColor(color);
    }

    private boolean isNightMode() {
        NightModeManager nightModeManager = NightModeManager.getInstance();
        return nightModeManager.isNightMode();
    }

    private int getColor9(int color) {
        return context.getResources().getColor(color);
    }

    public void addItem(DisplayItem item) {
        // Ends any edit, stores the item in the home page store at once, then posts the grid
        // insert, which the handler may still skip if the URL is already listed.
        Logger.debug(TAG, "notifyInsert---item title = " + item.getTitle());
        exitEditMode();
        HomePageManager.getInstance().addItem(item);
        Message message = buildMessage(item);
        handler.sendMessage(message);
    }

    public void updateItems(List<DisplayItem> newItems) {
        Logger.debug(TAG, "notifyUpdate---");
        exitEditMode();
        List<DisplayItem> items = withAddButton(newItems);
        // The list is replaced at once with the add button appended, and message 201 then rebinds
        // the adapter and makes a fresh placeholder header.
        adapter.setItems((ArrayList<DisplayItem>) items);
        setListeners();
        handler.sendEmptyMessage(MSG_UPDATE_ALL);
    }

    public void sendDeleteMessage(DisplayItem item, int type) {
        try {
            // Without an adapter nothing is posted; the delete mode travels in arg1 for
            // deleteItem.
            if (null != adapter) {
                Message message = new Message();
                message.what = MSG_DELETE;
                message.obj = item;
                message.arg1 = type;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "notifyDelete---e = " + e);
        }
    }

    private Message buildMessage(DisplayItem item) {
        Message message = new Message();
        // A level of 0 or more goes to the tail, ahead of the add button; a negative one, say -1,
        // becomes message 202 and goes to index 0.
        if (item.getLevel() >= 0) {
            message.what = MSG_INSERT_TAIL;
        } else {
            message.what = MSG_INSERT_HEAD;
        }
        message.obj = item;
        return message;
    }

}
