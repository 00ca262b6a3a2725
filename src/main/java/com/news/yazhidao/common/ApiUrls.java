/*
 * Holds the full HTTP endpoint addresses the client calls, as string constants. Constants that end
 * in "?" are meant to have a query string appended directly, while those without it are used as
 * they stand, as LOGIN_GET is for a POST body in LoginRequest. Most entries repeat the BASE_URL
 * prefix as a literal rather than building on it, so moving the host means editing each constant
 * separately.
 */
package com.news.yazhidao.common;

public class ApiUrls {
    //  获取相关日报评论列表
    public static final String COMMENTS = "http://api.newsreader.example/v2/ns/coms";
    /**
     * Same resource as COMMENTS with an extra "/au" path segment; the COLUMNS and COLUMN_COMMENTS
     * groups follow the same pairing.
     */
    public static final String AUTH_COMMENTS = "http://api.newsreader.example/v2/ns/au/coms?";

    //  获取日报评论历史数据
    public static final String COMMENT_HISTORY = "http://api.newsreader.example/v2/ns/coms/h?";

    //  获取相关日报评论更新数据
    public static final String COMMENT_UPDATE = "http://api.newsreader.example/v2/ns/coms/up?";

    //  创建日报评论
    public static final String COMMENT_CREATE = "http://api.newsreader.example/v2/ns/coms/c?";

    //  举报
    public static final String REPORT_CREATE = "http://api.newsreader.example/rep/v2/c?";

    //  获取作者信息列表
    public static final String ASC_LIST = "http://api.newsreader.example/v2/ns/asc?";

    //  获取独家专栏列表
    public static final String COLUMNS = "http://api.newsreader.example/v2/ns/cols?";
    /**
     * Authenticated counterpart of COLUMNS, differing only by the "/au" segment.
     */
    public static final String AUTH_COLUMNS = "http://api.newsreader.example/v2/ns/au/cols?";

    //  根据专栏ID获取相关日报评论
    public static final String COLUMN_COMMENTS = "http://api.newsreader.example/v2/ns/cocs?";
    /**
     * Authenticated counterpart of COLUMN_COMMENTS, differing only by the "/au" segment.
     */
    public static final String AUTH_COLUMN_COMMENTS = "http://api.newsreader.example/v2/ns/au/cocs?";

    //  根据关注的专栏ID获取相关日报评论
    public static final String PUBLISHER_COLUMN_COMMENTS = "http://api.newsreader.example/v2/ns/pbs/cocs?";

    //  获取专栏被关注列表
    public static final String PUBLISHERS = "http://api.newsreader.example/v2/ns/pbs?";

    //  BASE URL
    public static final String BASE_URL = "http://api.newsreader.example/v2";

    // 用户注册之前 先获取是否存在
    public static final String SIGN_IN_GET = "http://api.newsreader.example/v2/au/sin/g";

    //  获取登录信息
    public static final String LOGIN_GET = "http://api.newsreader.example/v2/au/lin/g";

    //  注册提交
    public static final String SIGN_IN_SUBMIT = "http://api.newsreader.example/v2/au/sin/s";

    //   点赞
    public static final String PRAISE = "http://api.newsreader.example/v2/news/baijia/praise";

    //  ES snapshot
    public static final String ES_SNAPSHOT = "http://api.newsreader.example/v2/ns/es/snp";

    // ES search
    public static final String ES_SEARCH = "http://api.newsreader.example/v2/ns/es/s";

    /**
     * Shares the baijia path with PRAISE and likewise has no trailing "?", so callers do not
     * append query parameters to it.
     */
    public static final String POINT = "http://api.newsreader.example/v2/news/baijia/point";

    //  判断IM帐号是否需要注册
    public static final String FETCH_LOGIN = "http://api.newsreader.example/v2/news/baijia/fetchLogin";
    //  创建IM账号
    public static final String FETCH_IM_USER = "http://api.newsreader.example/v2/news/baijia/fetchImUser?";

    //  上传友盟id
    public static final String UPLOAD_PUSH_ID = "http://api.newsreader.example/v2/news/baijia/uploadUmengPushId?";
    /**
     * These baijia endpoints end in "?", so the caller concatenates its parameters straight after
     * the constant.
     */
    public static final String FETCH_IM = "http://api.newsreader.example/v2/news/baijia/fetchIm?";
    public static final String FETCH_IM_CONTENT = "http://api.newsreader.example/v2/news/baijia/fetchImContent?";
    public static final String FETCH_IM_LIST = "http://api.newsreader.example/v2/news/baijia/fetchImList?";
    public static final String FETCH_ALBUM_LIST = "http://api.newsreader.example/v2/news/baijia/fetchAlbumList?";
    public static final String CREATE_ALBUM = "http://api.newsreader.example/v2/news/baijia/createAlbum?";
    //数据挖掘接口
    public static final String EXCAVATOR = "http://203.0.113.10:8080/excavator?";

    //心跳
    public static final String DREDGE_UP_STATUS_IOS = "http://api.newsreader.example/v2/news/baijia/dredgeUpStatusforiOS";
    /**
     * Differs from DREDGE_UP_STATUS_IOS in its trailing "?", which is why it takes appended
     * parameters and the iOS one does not.
     */
    public static final String DREDGE_UP_STATUS = "http://api.newsreader.example/v2/news/baijia/dredgeUpStatus?";
    public static final String FETCH_ELEMENTARY = "http://api.newsreader.example/v2/news/baijia/fetchElementary";
    public static final String FETCH_DETAIL = "http://api.newsreader.example/v2/news/baijia/fetchDetail";

    /**
     * FEED_LN and FEED_RN differ only in their last path segment; the two column-comment constants
     * below differ in the same way, ending in /l and /r.
     */
    public static final String FEED_LN = "http://api.newsreader.example/v2/ns/fed/ln?";
    public static final String FEED_RN = "http://api.newsreader.example/v2/ns/fed/rn?";
    public static final String PUBLISHER_COLUMN_COMMENTS_LEFT = "http://api.newsreader.example/v2/ns/pbs/cocs/l?";
    public static final String PUBLISHER_COLUMN_COMMENTS_RIGHT = "http://api.newsreader.example/v2/ns/pbs/cocs/r?";

    //  获取文章内容
    public static final String CONTENT = "http://api.newsreader.example/v2/ns/con?";
}
