/*
 * Fetches one article by the nid in its intent, then fills a two-page pager with the body and the
 * comments. The comment button and the page-change listener switch between the pages. On destroy,
 * if mNewsFeed was set, this reading is added to a JSON log kept by DataManager, and the whole log
 * is posted to ApiUrls.EXCAVATOR. mDetailHelper is shared with NewsDetailFgt as its praise
 * callback.
 */
package com.news.yazhidao.pages;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.news.yazhidao.R;
import com.news.yazhidao.common.ApiUrls;
import com.news.yazhidao.common.BaseActivity;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.NewsDetail;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.request.GsonRequest;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article: its body with the hot comments (page 0) and all its comments (page 1).
 */
public class NewsDetailAty2 extends BaseActivity {

    public static final String KEY_NEWS_ID = "key_news_id";
    /**
     * Logs already stored are only found under this exact key, so changing it would leave them
     * unread.
     */
    static final String KEY_UPLOAD_LOG = "uploadlog_detali";

    View mErrorLayout;
    View mProgressLayout;
    View mLoadingImage;
    TextView mCommentCount;
    ImageView mCommentButton;
    ViewPager mViewPager;
    /**
     * Tells DetailCommentClickListener which page to go to; nothing in this class sets it.
     */
    boolean mIsCommentPage;
    String mNewsId;
    NewsFeed mNewsFeed;
    /**
     * One helper for the whole activity; NewsDetailFgt casts its activity to this class to take it
     * as its PraiseCallback.
     */
    final NewsDetailHelper mDetailHelper = new NewsDetailHelper();
    long mOpenTime;

    @Override
    protected void initViews() {
        setContentView(R.layout.aty_news_detail_layout);
        mErrorLayout = findViewById(R.id.detail_error_layout);
        mProgressLayout = findViewById(R.id.detail_progress_layout);
        mLoadingImage = findViewById(R.id.detail_loading_image);
        mCommentCount = (TextView) findViewById(R.id.detail_comment_count);
        mCommentButton = (ImageView) findViewById(R.id.detail_comment_button);
        mViewPager = (ViewPager) findViewById(R.id.detail_view_pager);
    }

    @Override
    protected void initData() {
        // Taken before the request, so readtime counts from the page opening, loading included.
        mOpenTime = System.currentTimeMillis();
        mNewsId = getIntent().getStringExtra(KEY_NEWS_ID);
        GsonRequest<NewsDetail> request = new GsonRequest<NewsDetail>(Request.Method.GET, new NewsDetailTypeToken(this).getType(),
                ApiUrls.CONTENT + "nid=" + mNewsId, new NewsDetailResponseListener(this), new NewsDetailErrorListener(this));
        NewsSdk.getRequestQueue().add(request);
    }

    @Override
    protected void initListeners() {
        mCommentButton.setOnClickListener(new DetailCommentClickListener(this));
    }

    /**
     * Copies everything but content. imgs, videourl and channel stay unset and style stays 0, so
     * the article can be handed on where a NewsFeed is expected.
     */
    NewsFeed toNewsFeed(NewsDetail detail) {
        NewsFeed feed = new NewsFeed();
        feed.setNid(detail.getNid());
        feed.setDocid(detail.getDocid());
        feed.setUrl(detail.getUrl());
        feed.setTitle(detail.getTitle());
        feed.setPname(detail.getPname());
        feed.setPtime(detail.getPtime());
        feed.setComment(detail.getComment());
        return feed;
    }

    void bindNewsDetail(NewsDetail detail) {
        mViewPager.setAdapter(new DetailPagerAdapter(this, getSupportFragmentManager(), detail));
        // The page-change listener is attached after the adapter, so it only reports pages of this
        // article.
        mViewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is logged or sent when mNewsFeed was never set.
        if (mNewsFeed != null) {
            // Saving first means the upload right after already contains this reading.
            saveReadLog();
            uploadLog();
        }
    }

    /**
     * Adds this reading (article, when, how long) to the stored reading log.
     */
    void saveReadLog() {
        DataManager dataManager = DataManager.getInstance(this);
        try {
            String stored = dataManager.getValue(KEY_UPLOAD_LOG);
            // An empty stored value starts a new array. An unparsable one throws JSONException,
            // and this reading is dropped without changing the store.
            JSONArray logs = new JSONArray(ListUtil.isEmpty(stored) ? "[]" : stored);
            JSONObject log = new JSONObject();
            log.put("nid", mNewsId);
            log.put("title", mNewsFeed.getTitle());
            // begintime is in milliseconds, while readtime below is in whole seconds.
            log.put("begintime", mOpenTime);
            // Whole seconds, truncated: 2,999 ms gives 2.
            log.put("readtime", (System.currentTimeMillis() - mOpenTime) / 1000);
            logs.put(log);
            // The whole array is written back, so the log grows by one entry per article read
            // until something removes it.
            dataManager.saveValue(KEY_UPLOAD_LOG, logs.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored reading log; the listeners remove it once it was sent.
     */
    void uploadLog() {
        // The log is read back from the store, so it holds every entry not yet removed, not just
        // this reading.
        String logs = DataManager.getInstance(this).getValue(KEY_UPLOAD_LOG);
        if (ListUtil.isEmpty(logs)) {
            return;
        }
        // Both listeners get the exact text that was sent, not a later read of the store.
        NewsSdk.getRequestQueue().add(new UploadLogRequest(ApiUrls.EXCAVATOR, logs,
                new UploadLogListener(this, logs), new UploadLogErrorListener(this, logs)));
    }
}
