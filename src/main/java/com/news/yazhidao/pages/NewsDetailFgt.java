/*
 * Builds the article page as a pull-to-refresh list with no items of its own. The title, source,
 * praise and share buttons, and a web view with the body form the header. The hot comments and a
 * load-more row are footers. The NewsDetail and the docid come from the arguments, and the praise
 * callback from NewsDetailAty2. The body is loaded into the web view while the first comments are
 * requested at the same time. webViewLoaded and commentsLoaded are the two flags checkLoadFinished
 * waits on.
 */
package com.news.yazhidao.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.news.yazhidao.R;
import com.news.yazhidao.common.ApiUrls;
import com.news.yazhidao.common.BaseFragment;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.NewsDetail;
import com.news.yazhidao.entity.NewsDetailComment;
import com.news.yazhidao.request.GsonRequest;
import com.news.yazhidao.widget.webview.LoadWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The article page: title, source, the body in a web view, praise, and up to three hot comments.
 */
public class NewsDetailFgt extends BaseFragment {

    /**
     * The body and the comments load independently. Each flag records one part, and the loading
     * view only goes once both are true, in either order.
     */
    boolean commentsLoaded;
    boolean webViewLoaded;
    boolean isBottom;
    boolean isPraised;
    PullToRefreshListView refreshListView;
    View loadingView;
    View commentListLayout;
    View commentHeaderLayout;
    TextView commentTitleView;
    TextView loadMoreText;
    View loadMoreProgress;
    ArrayList<NewsDetailComment> hotComments;
    ImageView praiseImage;
    PraiseCallback praiseCallback;
    LoadWebView webView;
    NewsDetail newsDetail;
    String docid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be made with key_detail_result and key_news_docid set, or the header
        // reads below fail.
        newsDetail = (NewsDetail) getArguments().getSerializable("key_detail_result");
        docid = getArguments().getString("key_news_docid");
        // The activity must be NewsDetailAty2, or this cast throws ClassCastException; its single
        // helper serves as the praise callback.
        praiseCallback = ((NewsDetailAty2) getActivity()).mDetailHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fgt_news_detail, container, false);
        refreshListView = (PullToRefreshListView) root.findViewById(R.id.detail_list);
        loadingView = root.findViewById(R.id.detail_fgt_loading);

        // Inflated against the inner ListView so its layout params fit a list, but not attached;
        // addHeaderView below attaches it.
        View header = inflater.inflate(R.layout.aty_news_detail_header_view2, refreshListView.getRefreshableView(), false);
        TextView title = (TextView) header.findViewById(R.id.detail_title);
        title.setText(newsDetail.getTitle());
        title.setOnClickListener(new NewsDetailClickListener(this));
        ((TextView) header.findViewById(R.id.detail_source)).setText(newsDetail.getPname() + "  " + newsDetail.getPtime());
        header.findViewById(R.id.detail_source_site).setOnClickListener(new SourceSiteClickListener(this));
        praiseImage = (ImageView) header.findViewById(R.id.detail_praise);
        praiseImage.setOnClickListener(new PraiseClickListener(this));
        header.findViewById(R.id.detail_share_moments).setOnClickListener(new MomentsShareClickListener(this));
        webView = (LoadWebView) header.findViewById(R.id.detail_webview);
        webView.setWebViewClient(new NewsDetailWebViewClient(this));
        webView.setLoadCallback(new NewsDetailWebViewLoadListener(this));
        webView.setOnClickListener(new WebViewClickListener(this));
        webView.setOnLongClickListener(new NewsDetailLongClickListener(this));
        // The article url is the base URL, so relative links and pictures in the HTML resolve
        // against the site it came from.
        webView.loadDataWithBaseURL(newsDetail.getUrl(), newsDetail.getContent(), "text/html", "utf-8", null);

        View comments = inflater.inflate(R.layout.detail_footview_layout, refreshListView.getRefreshableView(), false);
        commentHeaderLayout = comments.findViewById(R.id.detail_comment_header);
        commentHeaderLayout.setOnClickListener(new NewsDetailEmptyClickListener(this));
        commentTitleView = (TextView) comments.findViewById(R.id.detail_comment_title);
        commentListLayout = comments.findViewById(R.id.detail_comment_list);
        View footer = inflater.inflate(R.layout.footerview_layout, refreshListView.getRefreshableView(), false);
        loadMoreText = (TextView) footer.findViewById(R.id.footer_text);
        loadMoreProgress = footer.findViewById(R.id.footer_progress);

        // Header and footers are added before setAdapter, which older ListViews require.
        refreshListView.getRefreshableView().addHeaderView(header, null, false);
        // Under the header the footers come in this order: the hot comments, then the load-more
        // row.
        refreshListView.getRefreshableView().addFooterView(comments, null, false);
        refreshListView.getRefreshableView().addFooterView(footer, null, false);
        // An empty adapter is set only because a ListView shows headers and footers through an
        // adapter. With no items, the 0 row layout is never inflated.
        refreshListView.getRefreshableView().setAdapter(new ArrayAdapter<String>(getActivity(), 0));
        refreshListView.setOnPullEventListener(new NewsDetailPullRefreshListener(this));
        refreshListView.getRefreshableView().setOnScrollListener(new NewsDetailScrollListener(this));
        loadHotComments();
        return root;
    }

    void loadHotComments() {
        String url;
        try {
            // Always page 1 with up to 10 comments; displayComments shows as many as it is handed.
            url = ApiUrls.COMMENTS + "?did=" + URLEncoder.encode(docid, "utf-8") + "&p=1&c=10";
        } catch (UnsupportedEncodingException e) {
            return;
        }
        GsonRequest<ArrayList<NewsDetailComment>> request = new GsonRequest<ArrayList<NewsDetailComment>>(Request.Method.GET,
                new NewsDetailCommentListTypeToken(this).getType(), url, new NewsDetailCommentResponseListener(this),
                new NewsDetailCommentErrorListener(this));
        NewsSdk.getRequestQueue().add(request);
    }

    /**
     * Once the body and the comments are both in, the loading view goes.
     */
    void checkLoadFinished() {
        if (webViewLoaded && commentsLoaded) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the rows from scratch each call, so a second call does not double them.
     * commentListLayout must be a LinearLayout for the cast.
     */
    void displayComments(ArrayList<NewsDetailComment> comments) {
        LinearLayout list = (LinearLayout) commentListLayout;
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (NewsDetailComment comment : comments) {
            View itemView = inflater.inflate(R.layout.adapter_list_comment1, list, false);
            CommentViewHolder holder = new CommentViewHolder(this, itemView);
            holder.userName.setText(comment.getUname());
            holder.commentContent.setText(comment.getContent());
            holder.praiseCount.setText(String.valueOf(comment.getCommend()));
            // Every row gets the default picture; the comment's avatar is not loaded here.
            holder.userIcon.setImageResource(R.drawable.ic_user_comment_default);
            list.addView(itemView);
        }
        // With an empty list the header and the list are still made visible, over no rows.
        commentListLayout.setVisibility(View.VISIBLE);
        commentHeaderLayout.setVisibility(View.VISIBLE);
    }

    boolean shouldOpenExternally(String url) {
        // Only absolute http and https links count. A null url, a relative path or another scheme
        // such as mailto: gives false.
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Opens the link in the given app (the browser).
     */
    void openUrlInApp(String packageName, String url) {
        // setPackage limits the intent to that one app; if it is not installed, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        // NEW_TASK starts the app in its own task rather than on top of this activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
