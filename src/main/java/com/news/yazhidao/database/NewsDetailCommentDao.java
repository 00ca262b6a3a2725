/*
 * Wraps an ORMLite Dao for NewsDetailComment rows, got from the shared DatabaseHelper, to store,
 * change, remove and look up comments. The constructor fetches the helper and dao, and every other
 * method works through that dao. Each method catches SQLException and only prints it, so callers
 * get no error signal: writes just return, and queries return an empty list.
 */
package com.news.yazhidao.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.news.yazhidao.entity.NewsDetailComment;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailCommentDao implements Serializable {

    private static final long serialVersionUID = 8897789878602695966L;

    private Context context;

    private Dao<NewsDetailComment, Integer> dao;
    private DatabaseHelper helper;

    /**
     * If getDao throws, the exception is printed and dao stays null.
     */
    public NewsDetailCommentDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(this.context);
            dao = helper.getDao(NewsDetailComment.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(NewsDetailComment newsDetailComment) {
        try {
            dao.create(newsDetailComment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(NewsDetailComment newsDetailComment) {
        try {
            dao.update(newsDetailComment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(NewsDetailComment newsDetailComment) {
        try {
            dao.delete(newsDetailComment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the comments whose docid column equals newsId as text, newest ctime first; for
     * example, newsId 42 matches docid "42".
     */
    public ArrayList<NewsDetailComment> queryAll(final int newsId) {
        List<NewsDetailComment> list = new ArrayList<>();
        try {
            final QueryBuilder<NewsDetailComment, Integer> builder = dao.queryBuilder();
            // false makes the ordering descending.
            builder.orderBy("ctime", false);
            builder.where().eq("docid", String.valueOf(newsId));
            list = builder.query();
            if(list != null && list.size() != 0){
               return (ArrayList<NewsDetailComment>) list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached when the query found no rows or threw; on a throw this is the empty list made
        // before the try.
        return (ArrayList<NewsDetailComment>) list;
    }

    public void deleteList(List<NewsDetailComment> commentList) {
        try {
            // Removes every entity in the list in one dao call.
            dao.delete(commentList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 按 comment_id 批量查询评论
    public List<NewsDetailComment> queryByIds(Object[] selectArg) {
        List<NewsDetailComment> list = new ArrayList<>();
        try {
            final QueryBuilder<NewsDetailComment, Integer> builder = dao.queryBuilder();
            // Matches rows whose comment_id equals any of the values in selectArg.
            builder.where().in("comment_id", selectArg);
            list = builder.query();
            if(list != null && list.size() != 0){
                return (ArrayList<NewsDetailComment>) list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return (ArrayList<NewsDetailComment>) list;
    }

}
