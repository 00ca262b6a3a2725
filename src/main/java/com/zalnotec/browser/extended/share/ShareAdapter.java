/*
 * Feeds share targets into a grid, one cell per ShareTarget showing its icon and label. getView
 * reuses recycled cells through a ShareItemHolder kept in the cell's tag. It then stores the bound
 * ShareTarget in the icon view's tag so a click handler can read it back. Each bind restyles the
 * cell for the current night mode, so a mode change shows on the next redraw.
 */
package com.zalnotec.browser.extended.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so a caller that changes the list must call
     * notifyDataSetChanged to have the grid pick it up.
     */
    private List<ShareTarget> targets;

    public ShareAdapter(Context context, List<ShareTarget> targets){
        this.context = context;
        this.targets = targets;
    }

    @Override
    public int getCount() {
        return targets.size();
    }

    @Override
    public Object getItem(int position) {
        return targets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only means the same target while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareTarget target;
        ShareItemHolder holder;

        // A null convertView means there is no recycled cell: inflate one and cache its child
        // views in a holder so later binds skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(context)
                                 .inflate(R.layout.share_grid_item, null);
            holder = new ShareItemHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else{
            holder = (ShareItemHolder)convertView.getTag();
        }

        target = targets.get(position);
        holder.iconView.setImageDrawable(target.getIcon());
        holder.titleView.setText(target.getLabel());
        // ShareItemClickListener reads this tag to learn which target was tapped.
        holder.iconView.setTag(target);
        bindHolder(holder);
        return convertView;
    }

    private void bindHolder(ShareItemHolder holder) {
        applyTextColor(holder);
        applyIconAlpha(holder);
    }

    private void applyTextColor(ShareItemHolder holder) {
        int textColor = resolveColor(R.color.sub_text_light);
        int color = isNightMode()?resolveColor(R.color.dialog_title_night):textColor;
        holder.titleView.setTextColor(color);
    }

    private void applyIconAlpha(ShareItemHolder holder) {
        int alpha = 255;
        // Night mode dims the icon to 125 of 255, about half opacity. Day mode sets 255 explicitly
        // because a recycled cell keeps the last alpha it was given.
        if (isNightMode()) {
            alpha = 125;
        }
        holder.iconView.setAlpha(alpha);
    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

    private int resolveColor(int id) {
        return context.getResources().getColor(id);
    }

}
