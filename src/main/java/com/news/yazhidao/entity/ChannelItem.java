/*
 * Stores one news channel as a row of tb_channel through ORMLite, keyed by its id, and sorts
 * channels by orderId alone. The channel editing page rewrites orderId and selected for every
 * channel before storing them again.
 */
package com.news.yazhidao.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A news channel; selected channels are the user's own ("mine"), shown as tabs in orderId order.
 */
@DatabaseTable(tableName = "tb_channel")
public class ChannelItem implements Serializable, Comparable<ChannelItem> {

    private static final long serialVersionUID = 1L;

    /**
     * The id is the primary key, so two items with the same id cannot both be stored.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int orderId;
    @DatabaseField
    private boolean selected;

    /**
     * ORMLite needs a no-argument constructor to build the items it reads back.
     */
    public ChannelItem() {
    }

    public ChannelItem(String id, String name, int orderId, boolean selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(ChannelItem another) {
        // Compares by orderId only, so ascending sort puts 1 before 2, and equal orderIds give 0
        // whatever the ids. Comparing instead of subtracting cannot overflow for far-apart values.
        return orderId < another.orderId ? -1 : (orderId == another.orderId ? 0 : 1);
    }
}
