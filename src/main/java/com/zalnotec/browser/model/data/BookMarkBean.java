/*
 * Carries one bookmark or folder between the database, the cache-backed lists and the editor
 * screen. Parceling writes the fields in a fixed order and CREATOR reads them back in that same
 * order, so the two must change together. The CacheEntry methods return existing fields instead of
 * fields of their own: getSize and getLevel both return type, getTimestamp returns parentId and
 * getPriority returns id.
 */
package com.zalnotec.browser.model.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalnotec.browser.activity.CacheEntry;

/**
 * A bookmark or bookmark folder, a row of tb_bookmark. type is 1 for a folder (read also as
 * getSize() and getLevel()), parentId is the folder it is in (0 = the root), order its display
 * priority. As a CacheEntry its priority is its id and its timestamp its folder. Parcelable, as
 * it is handed to the bookmark editor in an Intent.
 */
public class BookMarkBean implements CacheEntry, Parcelable {

    /**
     * Rebuilds a bean by reading id, title, url, icon, iconUrl, parentId, type and order, the
     * exact order writeToParcel writes them; a field added on one side must be added on the other
     * at the same place.
     */
    public static final Parcelable.Creator<BookMarkBean> CREATOR = new Parcelable.Creator<BookMarkBean>() {
        @Override
        public BookMarkBean createFromParcel(Parcel in) {
            BookMarkBean bookmark = new BookMarkBean();
            bookmark.id = in.readInt();
            bookmark.title = in.readString();
            bookmark.url = in.readString();
            // The Bitmap class loader is passed so the icon can be unmarshalled; a null icon
            // written by writeParcelable reads back as null.
            bookmark.icon = in.readParcelable(Bitmap.class.getClassLoader());
            bookmark.iconUrl = in.readString();
            bookmark.parentId = in.readInt();
            bookmark.type = in.readInt();
            bookmark.order = in.readInt();
            return bookmark;
        }

        @Override
        public BookMarkBean[] newArray(int size) {
            return new BookMarkBean[size];
        }
    };

    private int id;
    private String title;
    private String url;
    private Bitmap icon;
    private String iconUrl;
    private int parentId;
    /**
     * 1 marks a folder; getType, getLevel and getSize all return this one value.
     */
    private int type;
    /**
     * Display priority; it is parcelled, but no CacheEntry method returns it.
     */
    private int order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public Bitmap getThumbnail() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return type;
    }

    @Override
    public int getSize() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int getTimestamp() {
        // Returns the parent folder id, not a time, so code that groups or sorts cache entries by
        // timestamp groups bookmarks by folder.
        return parentId;
    }

    @Override
    public int getPriority() {
        // The row id serves as the priority.
        return id;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(url);
        // The flags are passed on so the Bitmap writes itself the way the caller asked.
        out.writeParcelable(icon, flags);
        out.writeString(iconUrl);
        out.writeInt(parentId);
        out.writeInt(type);
        out.writeInt(order);
    }
}
