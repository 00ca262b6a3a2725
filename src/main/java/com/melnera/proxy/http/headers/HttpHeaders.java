/*
 * Keeps header fields as parallel name and value lists sharing indexes, which preserves order and
 * duplicates. Lookup and removal by name ignore letter case, and the indexed getters serve writing
 * the fields back out in order.
 */
package com.melnera.proxy.http.headers;

import java.util.ArrayList;

/**
 * The header fields of an HTTP message, in their order.
 */
public class HttpHeaders {

	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<String> values = new ArrayList<String>();

	public void add(String name, String value) {
		names.add(name);
		values.add(value);
	}

	/**
	 * Removes every field of that name, in any letter case.
	 */
	public void remove(String name) {
		// Walks backward so that removing an entry does not shift the ones still to be checked.
		for (int i = names.size() - 1; i >= 0; i--) {
			if (names.get(i).equalsIgnoreCase(name)) {
				names.remove(i);
				values.remove(i);
			}
		}
	}

	/**
	 * @return the value of the first field of that name, in any letter case, or null
	 */
	public String getValue(String name) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				return values.get(i);
			}
		}
		return null;
	}

	public int size() {
		return names.size();
	}

	public String getName(int i) {
		return names.get(i);
	}

	public String getValue(int i) {
		return values.get(i);
	}
}
