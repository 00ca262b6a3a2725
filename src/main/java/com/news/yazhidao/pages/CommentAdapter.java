/*
 * Binds a list of NewsDetailComment items to rows of a comment list for a NewsCommentFgt.
 * setComments swaps in the list reference and refreshes the view. getView inflates or reuses a
 * row, caches its views in a CommentViewHolder2, and fills in the name, the text and a circular
 * avatar loaded with Glide. Text size comes from the fragment's preferences, and each bound row
 * also overwrites the fragment's mCurrentComment and mCurrentHolder.
 */
package com.news.yazhidao.pages;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.news.yazhidao.R;
import com.news.yazhidao.adapter.common.CircleBorderTransformation;
import com.news.yazhidao.entity.NewsDetailComment;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;
import com.news.yazhidao.widget.TextViewExtend;

import java.util.ArrayList;

class CommentAdapter extends BaseAdapter {
    private Context context;
    final NewsCommentFgt fragment;
    /**
     * Null until setComments is called, and getCount treats null as zero rows; the list passed in
     * is held, not copied.
     */
    private ArrayList<NewsDetailComment> comments;

    CommentAdapter(NewsCommentFgt newscommentfgt, Context context1) {
        fragment = newscommentfgt;
        context = context1;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the comment at that position.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        CommentViewHolder2 holder;
        // A new row is inflated only when no view is passed in; the holder stored as its tag
        // spares the findViewById lookups on reuse. timeView is never filled here.
        if (view == null) {
            holder = new CommentViewHolder2(fragment);
            view = LayoutInflater.from(context).inflate(R.layout.adapter_list_comment1, null, false);
            holder.content = (TextViewExtend) view.findViewById(R.id.tv_comment_content);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_user_icon);
            holder.userName = (TextViewExtend) view.findViewById(R.id.tv_user_name);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder2) view.getTag();
        }

        // Read on every bind, with 18 when no "textSize" preference exists, so a changed setting
        // shows on the next bind.
        holder.content.setTextSize(fragment.mPreferences.getInt("textSize", 18));
        NewsDetailComment newsdetailcomment = comments.get(i);
        DataManager.getInstance(fragment.getActivity()).init(context);
        // Each bind overwrites these, so they point at the most recently bound row, not at any
        // chosen one.
        fragment.mCurrentComment = newsdetailcomment;
        fragment.mCurrentHolder = holder;
        // When ListUtil finds the avatar empty, the default drawable itself is loaded, so both
        // paths get the same circular border of width 2 in the header colour.
        if (!ListUtil.isEmpty(newsdetailcomment.getAvatar())) {
            Glide.with(fragment.getActivity()).load(Uri.parse(newsdetailcomment.getAvatar())).placeholder(R.drawable.ic_user_comment_default).transform(new BitmapTransformation[]{new CircleBorderTransformation(fragment.getActivity(), 2, fragment.getResources().getColor(R.color.bg_home_login_header))}).into(holder.avatar);
        } else {
            Glide.with(fragment.getActivity()).load(Integer.valueOf(R.drawable.ic_user_comment_default)).placeholder(R.drawable.ic_user_comment_default).transform(new BitmapTransformation[]{new CircleBorderTransformation(fragment.getActivity(), 2, fragment.getResources().getColor(R.color.bg_home_login_header))}).into(holder.avatar);
        }
        holder.userName.setText(newsdetailcomment.getUname());
        holder.content.setText(newsdetailcomment.getContent());
        return view;
    }

    public void setComments(ArrayList<NewsDetailComment> comments) {
        this.comments = comments;
        // Makes the list call getCount and getView again against the new list.
        notifyDataSetChanged();
    }
}
