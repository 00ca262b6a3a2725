/*
 * Builds and shows a grid dialog of the apps that accept an ACTION_SEND for the current content,
 * then launches the one the user picks. showDialogInActivity queries the package manager with a
 * MIME type chosen by the share type. It sorts the results by their index in the share_channels
 * array and trims them to seven plus a "more" cell when more than eight are found. The singleton
 * keeps the dialog, adapter, content view and package receiver across shows: the show listener
 * registers the receiver, and the dismiss listener unregisters it and calls reset, so the next
 * show rebuilds the dialog around the same content view. A tapped target becomes an explicit
 * intent, except text shares to the activity in qqActivityName, which go through ShareManager.
 */
package com.zalnotec.browser.extended.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.FileIntentUtils;
import com.zalnotec.browser.utils.MimeTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SharePanel {
    private static final String MIME_TEXT = "text/plain";
    private static final String MIME_IMAGE = "image/*";
    private static final String SCHEME_PACKAGE = "package";
    /**
     * Passed as the flags argument of queryIntentActivities, so the query adds no extra match
     * flags.
     */
    private static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FILE = 2;

    /**
     * MAX_VISIBLE plus the "more" cell equals MAX_ITEMS, so a trimmed grid has the same eight
     * cells as the largest untrimmed one.
     */
    private static final int MAX_VISIBLE = 7; // excluding the "more" item.
    private static final int MAX_ITEMS = 8; // shown without a "more" item
    /**
     * A double so that targets.size() / COLUMN_COUNT keeps the fraction; for example, 17 targets
     * give 4.25 rows.
     */
    private static final double COLUMN_COUNT = 4.0;
    private static final int VISIBLE_ROWS = 4;
    /**
     * Number of row-padding dimensions added when the expanded dialog height is computed.
     */
    private static final int ROW_PADDING_COUNT = 6;
    /**
     * Stays -1 until setShareContent runs; -1 matches no type, so queryShareActivities then sets
     * no MIME type.
     */
    private int shareType = -1;

    private static SharePanel instance;
    private ShareContent shareContent;
    private ShareAdapter adapter;
    private ShareTarget moreTarget;
    /**
     * Holds every matching target, sorted. visibleTargets is what the adapter shows: either a
     * trimmed copy plus "more", or all of them.
     */
    private List<ShareTarget> targets = new ArrayList<ShareTarget>();
    private List<ShareTarget> visibleTargets = new ArrayList<ShareTarget>();
    private AlertDialog dialog;
    private PackageChangeReceiver packageReceiver = null;
    /**
     * Text shares whose chosen component has this class name go through ShareManager instead of a
     * plain intent.
     */
    private String qqActivityName = "com.tencent.mobileqq.activity.JumpActivity";
    private ShareManager shareManager;

    /**
     * Package-private so the listener classes can pass it to register and unregister the receiver.
     */
    Context context;
    private String[] channelNames;
    private View contentView;
    private GridView gridView;

    /**
     * Created once and reused on every dialog this instance builds.
     */
    private AdapterView.OnItemClickListener itemClickListener =
                                        new ShareItemClickListener(this);
    private Comparator<ShareTarget> targetComparator =
                                        new ShareItemComparator(this);
    private DialogInterface.OnShowListener showListener =
                                        new ShareDialogShowListener(this);
    private DialogInterface.OnDismissListener dismissListener =
                                        new ShareDialogDismissListener(this);

    private SharePanel() {
        context = BrowserApplication.getInstance();
        shareManager = ShareManager.getInstance(context);
        // Each entry is tested as a substring of an activity class name to give that activity its
        // sort order.
        channelNames = context.getResources().getStringArray(R.array.share_channels);
        // Inflated once and reused. reset detaches it from its old dialog so a newly built dialog
        // can take it.
        contentView = LayoutInflater.from(context)
                               .inflate(R.layout.share_layout, null);
        gridView = (GridView)contentView.findViewById(R.id.share_grid);
    }

    /**
     * One panel per application: another application (each Robolectric test has its own) gets a
     * new one, not the last one's context and dialog.
     */
    public static SharePanel getInstance() {
        if(instance == null || instance.context != BrowserApplication.getInstance()) {
            instance = new SharePanel();
        }
        return instance;
    }

    public void setShareContent(ShareContent content) {
        shareContent = content;
        // Cached for later queries and intent building, so this must run before a dialog is shown;
        // a null content throws a NullPointerException here.
        shareType = shareContent.getType();
    }

    public void showDialog(String title) {
        // Does nothing unless the controller reports its activity visible; the null activity makes
        // createDialog fall back to the controller's activity.
        if (BrowserController.getInstance().isActivityVisible()) {
            showDialogInActivity(title,null);
        }
    }

    public void showDialogInActivity(String title, Activity activity) {
        // A call while the dialog is open is ignored, so the target lists are not rebuilt
        // underneath it.
        if (dialog != null && dialog.isShowing())return;

        reloadTargets();
        // When no app can receive the content, no dialog appears at all.
        if (!targets.isEmpty()) {
            buildVisibleTargets();
            createDialog(activity);
            showWithTitle(title);
            setupGrid();
            updateGridAppearance();
        }
    }

    //生成可见的targets。上限为8，超出部分显示"更多"
    private void buildVisibleTargets() {
        int size = targets.size();
        visibleTargets.clear();

        // Example: 10 targets give the first 7 plus "more", 8 cells; exactly 8 targets are all
        // shown with no "more".
        if (size > MAX_ITEMS) {
            visibleTargets.addAll(targets.subList(0, MAX_VISIBLE));
            visibleTargets.add(getMoreTarget());
        } else {
            visibleTargets.addAll(targets);
        }
    }

    private void createDialog(Activity activity) {
        // Built only when reset has cleared it. contentView can be handed to the builder again
        // only because reset removed it from the previous dialog.
        if (dialog == null) {
            //重写了showListener/dismissListener，调用的时候注册一个广播，消失的时候取消
            AlertDialog.Builder builder = DialogHelper.createAlertDialogBuilder(activity == null ? BrowserController.getInstance().getActivity() : activity);
            builder.setView(contentView);
            dialog = builder.create();
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
        }
    }

    private void showWithTitle(String title) {
        dialog.setTitle(title);
        // show fires ShareDialogShowListener, which registers the package receiver.
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setupGrid() {
        // The adapter holds visibleTargets by reference, so after the first show a notify is
        // enough to show the rebuilt list.
        if (adapter == null) {
            adapter = new ShareAdapter(context, visibleTargets);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateGridAppearance() {
        updateBackground();
        updateSelector();
    }

    private void updateBackground() {
        int background = resolveColor(R.color.dialog_bg_day);
        // Restyled on every show because night mode can change between shows.
        int gridBg = isNightMode()?resolveColor(R.color.dialog_bg_night):background;
        contentView.setBackgroundColor(gridBg);
    }

    private void updateSelector() {
        int selector = isNightMode() ? R.drawable.mz_list_selector_background_dark
                              : R.drawable.mz_list_selector_background_light;
        gridView.setSelector(selector);
    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

    private int resolveColor(int id) {
        return context.getResources().getColor(id);
    }

    //从系统加载targets，并进行排序
    private void reloadTargets() {
        // Cleared first so targets from an earlier share type do not linger.
        targets.clear();
        loadTargets();
        sortTargets();
    }

    private void loadTargets() {
        List<ResolveInfo> infos = queryShareActivities();
        addTargets(infos);
    }

    private void sortTargets() {
        Collections.sort(targets, targetComparator);
    }

    private List<ResolveInfo> queryShareActivities() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        // The MIME type decides which apps match. A file share without a file, or a shareType of
        // -1, queries ACTION_SEND with no type.
        if(shareType == TYPE_TEXT) {
            intent.setType(MIME_TEXT);
        }else if(TYPE_IMAGE == shareType) {
            intent.setType(MIME_IMAGE);
        }else if(TYPE_FILE == shareType && null != shareContent && null != shareContent.getFile()) {
            intent.setType(resolveMimeType());
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return context.getPackageManager()
                      .queryIntentActivities(intent, TYPE_NONE);
    }

    private void addTargets(List<ResolveInfo> activities) {
        if(activities.isEmpty())return;

        ShareTarget target;
        ResolveInfo info;
        for(int i = 0, n = activities.size(); i < n; i++){
            info = activities.get(i);
            target = toShareTarget(info);
            targets.add(target);
        }
    }

    private ShareTarget toShareTarget(ResolveInfo info) {
        ShareTarget target = new ShareTarget();
        ActivityInfo activityInfo = info.activityInfo;
        Drawable icon = loadIcon(activityInfo);
        String label = resolveLabel(info);
        String className = activityInfo.name;
        // The sort key comes from the activity class name, not the package name.
        int order = indexOfChannel(className);

        target.setPackageName(activityInfo.packageName);
        target.setClassName(className);
        target.setIcon(icon);
        target.setLabel(label);
        target.setOrder(order);

        return target;
    }

    private Drawable loadIcon(ActivityInfo info) {
        Drawable icon = info.loadIcon(context.getPackageManager());
        // A null icon falls back to the app's own share icon.
        if(icon == null){
            icon = context.getResources().getDrawable(R.drawable.ic_menu_share_holo_light);
        }
        return icon;
    }

    private String resolveLabel(ResolveInfo info) {
        PackageManager pm = context.getPackageManager();
        String packageName = info.activityInfo.packageName;
        int resId = info.labelRes;
        String label = null;

        // Tries the resolve info's label resource, loaded from the target app's resources. Any
        // exception there, or an empty result, falls back to the activity's own loaded label.
        if(packageName != null && resId != 0){
            try{
                Resources res = pm.getResourcesForApplication(packageName);
                label = res.getString(resId);
            }catch (Exception e){
                label = null;
            }
        }

        if (TextUtils.isEmpty(label)) {
            label = (info.activityInfo.loadLabel(pm)).toString();
        }

        return label;
    }

    // 未匹配的渠道排在已匹配的之后
    private int indexOfChannel(String packageName) {
        // Returns the index of the first channel the name contains, or the channel count when none
        // match. With channels [a, b, c], a name containing only "b" stops at 1, and a name
        // matching none ends at 3, after every matched one. With no channels at all the result
        // stays -1.
        int order = -1;
        for (int i =0, n = channelNames.length; i < n; i++) {
            if (packageName.contains(channelNames[i])) {
                order = i;
                break;
            }
            order = n;
        }
        return order;
    }

    final void refreshTargets(){
        // Replaces the trimmed list with every target; the click listener calls resizeDialog just
        // before this.
        visibleTargets.clear();
        visibleTargets.addAll(targets);
        adapter.notifyDataSetChanged();
    }

    void resizeDialog(View moreView) {
        // Example: 20 targets / 4.0 = 5 rows, more than 4, so the window height is capped; 16
        // targets give exactly 4.0 and leave the size unchanged.
        double rowCount = targets.size() / COLUMN_COUNT;
        if (rowCount > VISIBLE_ROWS) {
            // deltaY is the part of the dialog window outside the grid, measured from the current
            // layout.
            int deltaY = dialog.getWindow().getDecorView().getHeight()
                    - gridView.getHeight();
            // Height is four rows, using the tapped "more" cell's height as one row height, plus
            // six row paddings, plus the non-grid part.
            int height = moreView.getHeight() * VISIBLE_ROWS
                         + ROW_PADDING_COUNT
                    * context.getResources().getDimensionPixelSize(
                            R.dimen.share_grid_row_padding) + deltaY;
            dialog.getWindow().setLayout(getScreenWidth(), height);
        }
    }

    private int getScreenWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay()
                                        .getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    //点击的时候，调用QQsdk直接进行qq分享
    void onTargetClicked(ShareTarget target) {
        Intent intent = prepareIntent(target);
        if(intent == null){
            Toast.makeText(context, R.string.failed_to_share, Toast.LENGTH_SHORT).show();
        }else if(TYPE_TEXT != shareType || !handleQqShare(intent)){
            try{
                BrowserController.getInstance().getActivity().startActivity(intent);
            }catch (Exception e) {
                //这个exception 可能是 android.content.ActivityNotFoundException
                e.printStackTrace();
            }
        }
    }

    private boolean handleQqShare(Intent intent) {
        boolean shareQQ = false;
        // createIntent always sets a component, so getComponent is not null here.
        String className = intent.getComponent()
                                 .getClassName();
        if (className.equals(qqActivityName)) {
            shareQQ = true;
            shareManager.setShareContent(shareContent);
            shareManager.share(ShareManager.ShareName.QQ);
        }
        return shareQQ;
    }

    private Intent prepareIntent(ShareTarget target) {
        // Returns null, which makes the caller show the failure toast, when the content or target
        // is missing, the image file does not exist, or the text is empty.
        if(shareContent == null ||
           target == null ||
           (TYPE_IMAGE == shareType && !new File(shareContent.getImagePath()).exists()) ||
           (TYPE_TEXT == shareType && TextUtils.isEmpty(shareContent.getText()))) {
            return null;
        }else{
            return createIntent(target);
        }
    }

    //根据package进行intent创建，继续进行分享，跳转到对应的分享导航界面
    private Intent createIntent(ShareTarget target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if(TYPE_TEXT == shareType){
            intent.setType(MIME_TEXT);
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getText());
        }else if(TYPE_IMAGE == shareType){
            intent.setType(MIME_IMAGE);
            // The read-grant flag lets the receiving app open the content URI built by
            // FileIntentUtils.
            intent.putExtra(Intent.EXTRA_STREAM, FileIntentUtils.getUri(new File(shareContent.getImagePath())));//分享路径
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else if(TYPE_FILE == shareType){
            attachContent(intent);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT|Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // The package name is used both for setPackage and as the package of the explicit
        // component.
        String className = target.getPackageName();
        ComponentName name = new ComponentName(className,
                                               target.getClassName());
        intent.setPackage(className);   //指定apk包名，则不会弹出选择应用程序的界面
        intent.setComponent(name);      //指定activity
        return intent;
    }

    private void attachContent(Intent intent) {
        // Without a file the intent is left with no type and no stream.
        if(null == shareContent || null == shareContent.getFile()) {
            return;
        }

        String contentType = resolveMimeType();
        // An empty MIME type leaves the intent with no type set.
        if(!TextUtils.isEmpty(contentType)) {
            intent.setType(contentType);
        }
        intent.putExtra(Intent.EXTRA_STREAM, FileIntentUtils.getUri(shareContent.getFile()));
    }

    private String resolveMimeType() {
        Activity activity = BrowserController.getInstance().getCurrentActivity();
        return MimeTypeUtils.getMimeType(activity, shareContent.getFile());
    }

    private ShareTarget getMoreTarget(){
        Drawable drawable;
        String label;

        // Created once and reused. It has no package name, which is how ShareItemClickListener
        // tells it apart from real targets.
        if(moreTarget == null){
            drawable = context.getResources()
                              .getDrawable(R.drawable.share_more);
            label = context.getString(R.string.str_share_more);
            moreTarget = new ShareTarget();
            moreTarget.setIcon(drawable);
            moreTarget.setLabel(label);
        }
        return moreTarget;
    }

    void registerPackageReceiver(Context context) {
        // The null check keeps a repeated show from registering a second receiver.
        if(packageReceiver == null) {
            packageReceiver = new PackageChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI, so the filter needs this scheme to match
            // them.
            filter.addDataScheme(SCHEME_PACKAGE);
            context.registerReceiver(packageReceiver, filter);
        }
    }

    void unregisterPackageReceiver(Context context) {
        if(packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            // Nulled so the next show registers a fresh receiver.
            packageReceiver = null;
        }
    }

    final void reset(){
        // Clearing visibleTargets empties the adapter's list too, since the adapter holds the same
        // list.
        if (visibleTargets != null){
            visibleTargets.clear();
        }
        if (contentView != null){
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }
        if (dialog != null){
            // Dropping the dialog makes createDialog build a new one on the next show.
            dialog = null;
        }
    }
}
