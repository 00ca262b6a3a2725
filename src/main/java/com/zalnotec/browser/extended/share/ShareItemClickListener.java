/*
 * Handles taps on a share grid cell, recovering the ShareTarget from the tag ShareAdapter put on
 * the icon view. A target without a package name is the "more" item, which enlarges the dialog and
 * lists every target. Any other target is launched and the dialog is closed.
 */
package com.zalnotec.browser.extended.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePanel owner;

    ShareItemClickListener(SharePanel sharepanel){
        owner = sharepanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItemHolder holder = (ShareItemHolder)view.getTag();
        ShareTarget target = (ShareTarget)holder.iconView.getTag();
        if(TextUtils.isEmpty(target.getPackageName())){   //"更多"项没有包名，展开全部
            owner.resizeDialog(view);
            owner.refreshTargets();
        }else{
            owner.onTargetClicked(target);
            owner.dismissDialog();
        }
    }
}
