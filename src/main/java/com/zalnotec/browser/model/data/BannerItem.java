/*
 * Plain mutable bean for one banner entry: an integer type, a title, a target URL, an image URL,
 * integer width and height, and a sort order. Setters store values unchanged with no checks, so
 * ordering and sizing rules belong to the code that fills and reads these objects.
 */
package com.zalnotec.browser.model.data;

public class BannerItem {

	private int type;
	private String title;
	private String url;
	private String imageUrl;
	private int width;
	private int height;
	private int sortOrder;
	
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
}
