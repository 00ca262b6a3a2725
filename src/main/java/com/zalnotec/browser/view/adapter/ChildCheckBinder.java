/*
 * Binds a child row's checkbox: visibility and state are read from the adapter for the group and
 * child pair, and a toggle is written back to it.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.CheckBox;

public class ChildCheckBinder extends CheckableAdapterBase {

    public ChildCheckBinder(SelectableExpandableAdapter<?> adapter,
                            CheckBox checkBox, int groupPosition,int childPosition) {
        super(adapter,checkBox,groupPosition);
        this.childPosition=childPosition;
    }

    @Override
    public boolean isCheckable(){
        return adapter.isItemSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean isChecked(){
        return adapter.isChildChecked(groupPosition,childPosition);
    }

    @Override
    protected void applyChecked(boolean isChecked) {
        adapter.setChildChecked(groupPosition, childPosition, isChecked);
        //check all, redraw the anchor view
        if(allChildrenChecked()){
            adapter.notifyDataSetChanged();
        }
    }

    private boolean allChildrenChecked(){
        // The toggled child is skipped because its state just changed. Example with 3 children:
        // child 1 toggled while 0 and 2 are checked returns true; a group with one child always
        // returns true.
        for(int i=0;i<getChildCount();i++){
            if(i == childPosition){ //ignore self
                continue;
            }
            if(!adapter.isChildChecked(groupPosition,i)){
                return false;
            }
        }
        return true;
    }
}
