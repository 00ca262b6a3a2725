/*
 * Plain mutable bean holding a type code, a name, a long time value and an int count; setters
 * store values as given, with no validation or derived state.
 */
package com.zalnotec.browser.model.data;

public class CountItem {
	private int type;
	private String name;
	private long time;
	private int count;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
