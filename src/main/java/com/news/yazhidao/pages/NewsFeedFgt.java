/*
 * Shows one channel's news list. onCreateView shows the items cached by DataManager at once, then
 * posts RefreshCheckRunnable to start the first load. The pull, scroll and item listeners are all
 * given this fragment and call loadNews with type 1 for newer or type 2 for older items. loadNews
 * logs the user in first when no token is stored, builds a cursor from the items shown and sends
 * an authorised request whose listeners carry the same type. The flags and counters are
 * package-private, within reach of those helper classes, and the home watcher runs from onCreate
 * to onDestroy.
 */
package com.news.yazhidao.pages;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.news.yazhidao.R;
import com.news.yazhidao.adapter.NewsFeedAdapter;
import com.news.yazhidao.common.ApiUrls;
import com.news.yazhidao.common.BaseFragment;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.entity.User;
import com.news.yazhidao.request.GsonRequest;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;
import com.news.yazhidao.utils.manager.LoginHelper;
import com.news.yazhidao.watcher.HomeWatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The feed of one channel: pull down for newer items, pull up for older ones.
 */
public class NewsFeedFgt extends BaseFragment {

    /**
     * Argument key under which newInstance stores the channel id that onCreate reads back.
     */
    public static final String KEY_CHANNEL_ID = "key_channel_id";
    /**
     * Number of items asked for in each request, sent as the c parameter.
     */
    static final int PAGE_SIZE = 10;

    boolean refreshing;
    boolean homePressed;
    long homePressTime;
    boolean isBottom;
    boolean isReloading;
    boolean isPagingEnabled;
    boolean hasMoreData = true;
    int pageCount;
    int tipIndex;
    String channelId;
    ArrayList<NewsFeed> feedList;
    Context appContext;
    DataManager dataManager;
    NewsFeedAdapter newsAdapter;
    /**
     * Read only in onCreateView, so it must be set before the view is created to reach the
     * adapter.
     */
    boolean notShowImages;
    ArticleClickListener articleClickListener;
    ChannelDataCallback channelDataCallback;
    PullToRefreshListView refreshView;
    View loadingView;
    View emptyView;
    View pullUpLayout;
    TextView tipView;
    TextView pullUpText;
    private HomeWatcher homeWatcher;

    public static NewsFeedFgt newInstance(String channelId) {
        NewsFeedFgt fragment = new NewsFeedFgt();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL_ID, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setArticleClickListener(ArticleClickListener listener) {
        this.articleClickListener = listener;
    }

    public void setChannelDataCallback(ChannelDataCallback callback) {
        this.channelDataCallback = callback;
    }

    public NewsFeedAdapter getNewsAdapter() {
        return newsAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without newInstance has no arguments and gets a null channel id.
        channelId = getArguments() == null ? null : getArguments().getString(KEY_CHANNEL_ID);
        // The application context outlives the activity; the data manager and home watcher are
        // given it instead of the activity.
        appContext = getActivity().getApplicationContext();
        dataManager = DataManager.getInstance(appContext);
        homeWatcher = new HomeWatcher(appContext);
        homeWatcher.setListener(new HomeKeyListener(this));
        // Started here and stopped in onDestroy, so the watcher runs for the whole life of the
        // fragment.
        homeWatcher.startWatch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qd_activity_news, container, false);
        refreshView = (PullToRefreshListView) root.findViewById(R.id.news_feed_list);
        tipView = (TextView) root.findViewById(R.id.news_feed_tip);
        loadingView = root.findViewById(R.id.news_feed_loading);
        emptyView = root.findViewById(R.id.news_feed_empty);
        emptyView.findViewById(R.id.news_feed_empty_refresh).setOnClickListener(new RefreshButtonClickListener(this));

        View footer = inflater.inflate(R.layout.footerview_layout, refreshView.getRefreshableView(), false);
        pullUpLayout = footer.findViewById(R.id.footer_layout);
        pullUpText = (TextView) footer.findViewById(R.id.footer_text);
        // The footer is added before setAdapter below, because older Android versions reject a
        // footer once an adapter is set; false keeps it from being selectable.
        refreshView.getRefreshableView().addFooterView(footer, null, false);

        newsAdapter = new NewsFeedAdapter(getActivity());
        newsAdapter.setNotShowImages(notShowImages);
        newsAdapter.setFeedActionListener(new FeedItemActionListener(this));
        refreshView.getRefreshableView().setAdapter(newsAdapter);
        refreshView.setOnRefreshListener(new ListRefreshListener(this));
        refreshView.setOnPullEventListener(new PullStateListener(this));
        refreshView.getRefreshableView().setOnScrollListener(new LoadMoreScrollListener(this));

        // The cached items show at once; the first request then asks for newer ones.
        feedList = dataManager.loadNewsList(channelId);
        // The loading view is hidden only when a cached list exists; with none it stays up until
        // dismissLoading.
        if (!ListUtil.isEmpty(feedList)) {
            newsAdapter.setData(feedList);
            newsAdapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
        }
        // Set before the runnable is posted, so the flag is already true when the runnable runs.
        refreshing = true;
        // Posting defers the check until the main thread's current work ends, after this view has
        // been returned.
        new Handler().post(new RefreshCheckRunnable(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // homePressed and homePressTime are never set in this class; resume reacts only when the
        // flag is set and the view exists, and posts the reload to run after resume completes.
        if (homePressed && refreshView != null) {
            AppLog.debug("aaa", "home pressed at " + homePressTime);
            new Handler().post(new ReleaseLoadRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeWatcher.stopWatch();
    }

    /**
     * Loads the items newer than the first one shown (type 1) or older than the last (type 2).
     * Without a token the user logs in first; a failed login is shown as a failed load.
     */
    public void loadNews(int type) {
        User user = dataManager.getUser(appContext);
        // A stored user with an empty token counts as logged out.
        if (user == null || ListUtil.isEmpty(user.getToken())) {
            // Both callbacks keep the type, so after the login attempt the same direction either
            // loads or fails.
            LoginHelper.login(getActivity(), new LoadPageCallback(this, type), new NewsFeedErrorListener(this, type));
            return;
        }
        // For ptimes A, null, C, type 1 stops at A, the first non-null one, and type 2 walks on to
        // C, the last; with no items or no times the cursor stays empty.
        String cursor = "";
        if (!ListUtil.isEmpty(feedList)) {
            for (NewsFeed feed : feedList) {
                if (feed.getPtime() != null) {
                    cursor = feed.getPtime();
                    if (type == 1) {
                        break;
                    }
                }
            }
        }
        String url;
        try {
            // For type 2, channel 5 and cursor "a b", the URL is FEED_LN +
            // "cid=5&tcr=a+b&c=10&uid=" plus the user id, since URLEncoder turns a space into a
            // plus sign.
            url = (type == 1 ? ApiUrls.FEED_RN : ApiUrls.FEED_LN) + "cid=" + channelId + "&tcr="
                    + URLEncoder.encode(cursor, "utf-8") + "&c=" + PAGE_SIZE + "&uid=" + user.getUid();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            return;
        }
        // The type token supplies the generic list type that Gson needs; both listeners get the
        // load type.
        GsonRequest<ArrayList<NewsFeed>> request = new GsonRequest<ArrayList<NewsFeed>>(Request.Method.GET,
                new NewsFeedListTypeToken(this).getType(), url, new NewsFeedResponseListener(this, type),
                new NewsFeedErrorListener(this, type));
        HashMap<String, String> headers = new HashMap<>();
        // The token is sent unchanged as the Authorization header, with no scheme prefix.
        headers.put("Authorization", user.getToken());
        request.setRequestHeader(headers);
        NewsSdk.getRequestQueue().add(request);
    }

    /**
     * Loads the newest items again from the top, as after the channel was shown anew.
     */
    public void refreshNews() {
        // Before onCreateView there is no list and nothing happens; otherwise isReloading is set
        // before g is called.
        if (refreshView != null) {
            isReloading = true;
            refreshView.g();
        }
    }

    void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    void showNewDataTip() {
        // The tip fades from transparent to opaque over 300 ms, and TipFadeInListener receives the
        // animation's events.
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new TipFadeInListener(this));
        tipView.startAnimation(animation);
    }
}
