/*
 * Expandable list of downloads with two groups, in-progress tasks first and completed tasks
 * second, taken from DownloadManager and matched by index to the download_group_names array.
 * Completed tasks are sorted newest first by success time. In selection mode only the group last
 * drawn expanded is selectable: its children get checkboxes and its count badge is hidden. File
 * type icons are looked up once per download id and kept in a SparseIntArray.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.FileIconUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadMgrAdapter extends SelectableExpandableAdapter<DownloadInfo> {

    private SparseIntArray typeCache;
    /**
     * -1 until a group is drawn expanded; it is only ever set, never cleared on collapse, so it
     * keeps the last expanded group.
     */
    private int expandedGroup = -1;

    public DownloadMgrAdapter(Context context) {
        super(context);
        getTypeCache();
    }

    private SparseIntArray getTypeCache(){
        if(typeCache == null)
            typeCache = new SparseIntArray();
        return typeCache;
    }

    @Override
    protected void loadData() {
        List<DownloadInfo> downloadings =DownloadManager.getInstance().getDownloadingTasks();
        List<DownloadInfo> hasDownloaded =DownloadManager.getInstance().getCompletedTasks();
        // Group index order here must match the order of groupNames.
        groups =new ArrayList<List<DownloadInfo>>(2);

        sortTasks(hasDownloaded);

        groups.add(downloadings); //the order dependency with groupNames
        groups.add(hasDownloaded);
    }

    public void sortTasks(List<DownloadInfo> hasDownloaded) {
        try{
            // The comparator sorts ascending by success time and reverse flips it, e.g. times 10,
            // 30, 20 become 30, 20, 10. If sorting throws, the list is left unsorted or partly
            // sorted.
            Collections.sort(hasDownloaded, new InfoComparator());
            Collections.reverse(hasDownloaded);
        }catch (Exception e){
            // sorting failures are ignored
        }
    }

    @Override
    protected void initViews() {
        groupNames = context.getResources().getStringArray(R.array.download_group_names);
    }

    @SuppressLint("InflateParams") @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Drawing a group view is the only place expandedGroup is updated.
        setExpandedGroup(groupPosition,isExpanded);
        View groupView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        updateCount(groupPosition, groupView,isExpanded);
        return groupView;
    }


    @Override
    protected int getLayoutId(){
        return R.layout.download_list_top;
    }

    private void setExpandedGroup(int groupPosition,boolean isExpanded){
        if(isExpanded) {
            expandedGroup = groupPosition;
        }
    }

    private void updateCount(int groupPosition, View groupView,boolean isExpanded){
        TextView countView = (TextView) groupView.findViewById(R.id.download_id);
        // A selectable group (selection mode, expanded, non-empty) hides the count; otherwise it
        // shows the child count, e.g. "4" for four completed tasks.
        if(isGroupSelectable(groupPosition,isExpanded)) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(""+getChildrenCount(groupPosition));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        /*1.引入itemIayout*/
        DownloadItemHolder holder;
        if (convertView == null) {

            convertView =inflater.inflate(R.layout.download_list_item, null);
            holder = new DownloadItemHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (DownloadItemHolder) convertView.getTag();
        }

        DownloadInfo task =getChildData(groupPosition,childPosition);

        // A null task leaves a recycled view showing its previous contents.
        if(task!=null){
            holder.update(task, getTypeIconRes(task));
            holder.updateActionButton(isItemSelectable(groupPosition, childPosition));
            bindChildCheck(convertView, groupPosition, childPosition);
        }

        return convertView;
    }

    private int getTypeIconRes(DownloadInfo task) {
        getTypeCache();
        // -1 marks an uncached id; a lookup that itself yields -1 is repeated on every draw.
        int ret = typeCache.get(task.getDownloadId(), -1);
        if(-1 == ret){
            ret= FileIconUtils.getIconResId(task.getLocalPath());
            typeCache.put(task.getDownloadId(),ret);
        }
        return ret;
    }


    @Override
    protected boolean isItemSelectable(int groupPosition, int childPosition) {
        // Children are selectable only in selection mode and only within the group last drawn
        // expanded.
        return isSelectionMode() && isExpanded(groupPosition);
    }

    @Override
    protected boolean isGroupSelectable(int groupPosition, boolean isExpanded) {
        return isSelectionMode() && isExpanded && getChildrenCount(groupPosition) > 0;
    }

    private boolean isExpanded(int groupPosition){
        return groupPosition == expandedGroup;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        DownloadInfo item =null;
        if(groups.get(groupPosition) != null){
            item= groups.get(groupPosition).get(childPosition);
        }
        // A null item gives -1 instead of a download id.
        return item != null?item.getDownloadId():-1;
    }

    public void resetChecks(){
        initViews();
    }

    @Override
    protected boolean areAllChecked() {
        // Only the children of the expanded group are checked; a group with no children counts as
        // all checked.
        for(int i=0;i<getChildrenCount(expandedGroup);i++){
            if(!isChildChecked(expandedGroup,i)){
                return false;
            }
        }
        return true;
    }

    public List<DownloadInfo> notifyCheckState() {
        // Every child of every group is added in group order, whatever its checked state.
        List<DownloadInfo> dataList=new ArrayList<DownloadInfo>();
        for(int i=0 ;i<getGroupCount();i++){
            for(int j=0;j<getChildrenCount(i);j++){
                dataList.add(getChildData(i,j));
            }
        }
        return dataList;
    }


}
