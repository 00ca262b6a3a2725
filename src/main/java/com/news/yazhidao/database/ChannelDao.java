/*
 * Reads and writes the ChannelItem table through an ORMLite Dao from the shared DatabaseHelper,
 * ordering results by orderId ascending. The selected flag splits channels into the user's tabs
 * and the rest. insertDisplayed and insertRemaining set that flag on the caller's objects and then
 * store them.
 */
package com.news.yazhidao.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.news.yazhidao.entity.ChannelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel list: the user's channels (selected) and the others, each in orderId order.
 */
public class ChannelDao {

    private Dao<ChannelItem, String> dao;

    public ChannelDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(ChannelItem.class);
        } catch (SQLException e) {
            // On failure only the stack trace is printed and dao stays null.
            e.printStackTrace();
        }
    }

    public ArrayList<ChannelItem> queryAll() {
        try {
            // Errors are swallowed and give an empty list, so an empty result cannot tell "no
            // channels" from a failed query.
            return new ArrayList<>(dao.queryBuilder().orderBy("orderId", true).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike queryAll, these let SQLException reach the caller.
     */
    public ArrayList<ChannelItem> queryForSelected() throws SQLException {
        return query(true);
    }

    public ArrayList<ChannelItem> queryForNormal() throws SQLException {
        return query(false);
    }

    private ArrayList<ChannelItem> query(boolean selected) throws SQLException {
        List<ChannelItem> list = dao.queryBuilder().orderBy("orderId", true).where().eq("selected", selected).query();
        return new ArrayList<>(list);
    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertAll(ArrayList<ChannelItem> channels) {
        try {
            for (ChannelItem channel : channels) {
                // Creates new rows and updates those whose id already exists, so storing a channel
                // twice leaves one row. A failure stops the loop, and rows already written stay.
                dao.createOrUpdate(channel);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores channels shown as tabs.
     */
    public void insertDisplayed(ArrayList<ChannelItem> channels) {
        for (ChannelItem channel : channels) {
            // Changes the caller's objects before storing, so the flag stays set on them
            // afterwards.
            channel.setSelected(true);
        }
        insertAll(channels);
    }

    /**
     * Stores the channels the user has not chosen.
     */
    public void insertRemaining(ArrayList<ChannelItem> channels) {
        for (ChannelItem channel : channels) {
            channel.setSelected(false);
        }
        insertAll(channels);
    }
}
