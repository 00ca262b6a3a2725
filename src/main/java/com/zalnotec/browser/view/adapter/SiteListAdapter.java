/*
 * An adapter over a list that is filled after construction. sites starts empty; the load task
 * started in the constructor is given the adapter, and sendMessage forwards what it is asked to
 * the handler set with setHandler. Each bind sets the title, the shown address, the icon and a
 * fresh add listener, then styles the button from a database check.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended sites that can be added as online apps. The sites are loaded in the background
 * when the adapter is made; message 301 then tells the page. A site's row offers to add it, and
 * once it is an online app the button shows it as added. In AppInfo a site keeps its address in
 * iconUrl, its shown address in downloadUrl and its icon address in md5.
 */
public class SiteListAdapter extends BaseAdapter {

    /**
     * Package-visible and never null, so getCount is 0 until sites are put in.
     */
    List<AppInfo> sites = new ArrayList<AppInfo>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Set after construction, while the load task may already be running; a message sent before
     * then goes nowhere.
     */
    private Handler handler;

    public SiteListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The load starts here, so no rows are bound until the sites arrive.
        new SiteLoadTask(this).execute();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookmark_item_layout, null);
            holder = new SiteViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.urlView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.addButton = (TextView) convertView.findViewById(R.id.delete_bookmark_btn);
            // Reuses the bookmark row layout: its favorite icon is hidden and its delete button
            // serves as the add button.
            convertView.findViewById(R.id.favorite_icon).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (SiteViewHolder) convertView.getTag();
        }
        AppInfo site = sites.get(position);
        holder.titleView.setText(site.getName());
        // Prefers the shown address and falls back to the site address when it is empty, e.g. a
        // site with only iconUrl set shows that.
        holder.urlView.setText(TextUtils.isEmpty(site.getDownloadUrl()) ? site.getIconUrl() : site.getDownloadUrl());
        // Without an icon address the history icon is used; otherwise that same icon is the stub
        // while the image loads.
        if (TextUtils.isEmpty(site.getMd5())) {
            holder.iconView.setImageResource(R.drawable.ic_tab_history_normal);
        } else {
            ImageLoaderHelper.getInstance(context).displayWithStub(site.getMd5(), holder.iconView,
                    R.drawable.ic_tab_history_normal);
        }
        // A new listener on every bind, since a recycled row's button must add the site now at
        // this position, not the one it showed before.
        holder.addButton.setOnClickListener(new SiteAddClickListener(this, site));
        // Restyles on every bind, because a recycled row keeps the look of its last site.
        showAdded(holder.addButton, isAdded(site));
        return convertView;
    }

    boolean isAdded(AppInfo site) {
        // Queries the database on each call, once for every row bound.
        return DaoFactory.getInstance(context).getOnlineAppDao().existsByUrl(site.getIconUrl());
    }

    /**
     * The same two looks as the add button of BookMarkGroupAdapter; an added site's button is
     * disabled.
     */
    final void showAdded(TextView button, boolean added) {
        if (added) {
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.color.autohide_button_pressed);
            button.setText(R.string.online_app_added);
        } else {
            button.setTextColor(context.getResources().getColor(R.color.bookmark_delete_btn_text));
            button.setBackgroundResource(R.drawable.bookmark_delete_btn);
            button.setText(R.string.autohide_add);
        }
        // The disabled button takes no further clicks, so an added site cannot be inserted again
        // from that row.
        button.setEnabled(!added);
    }

    /**
     * Messages are dropped when no handler has been set.
     */
    void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
