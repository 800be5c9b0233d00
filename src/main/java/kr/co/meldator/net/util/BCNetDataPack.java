package kr.co.meldator.net.util;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BCNetDataPack {

	/*
	 * Stores one or more data in the internal list to permit add process over
	 * multiple function. The toString() method of this class returns the
	 * String form of the internal list.
	 */
	private List<Object> list;

	/**
	 * Creates one BCNetDataPack instance with an empty internal list.
	 */
	public BCNetDataPack() {
		list = new LinkedList<Object>();
	}

	/**
	 * Creates one BCNetDataPack instance. Copies the elements of the given
	 * list into the internal list of one BCNetDataPack instance.
	 */
	public BCNetDataPack(List<? extends Object> list) {
		// Copies into a new LinkedList, so later changes to the caller's list do not reach this
		// pack; a null list throws NullPointerException.
		this.list = new LinkedList<Object>(list);
	}

	/*
	 * Adds JSONObject to the end of internal list of one BCNetDataPack
	 * instance.
	 */
	public BCNetDataPack add(JSONObject data) {
		list.add(data);
		return this;
	}

	/*
	 * Adds Object to the end of internal list of one BCNetDataPack instance.
	 */
	public BCNetDataPack add(Object value) {
		list.add(value);
		return this;
	}

	/*
	 * Adds new name/value mapping to proper index of internal list of one
	 * BCNetDataPack instance. If internal list have an element in the given
	 * index and the element is JSONObject, this function adds new name/value
	 * mapping to the JSONObject. Otherwise the element is replaced by a new
	 * JSONObject holding the mapping. If the index equals the list size, a new
	 * JSONObject is appended; larger indexes are ignored. For the index 0, use
	 * addAt0() method.
	 */
	public BCNetDataPack addAt(int index, String name, Object value) {
		try {
			// A negative index also passes this test, and get() then throws
			// IndexOutOfBoundsException.
			if (index < list.size()) {
				if (list.get(index) instanceof JSONObject) {
					((JSONObject) (list.get(index))).put(name, value);
				} else {
					// The old non-JSONObject element is dropped, not merged.
					list.set(index, new JSONObject().put(name, value));
				}
			} else if (index == list.size()) {
				list.add(new JSONObject().put(name, value));
			}
		} catch (JSONException e) {
			// A JSONException is only printed, and the pack is still returned so chained calls go
			// on.
			e.printStackTrace();
		}
		return this;
	}

	/*
	 * Adds new name/value mapping to the index 0 of internal list of one
	 * BCNetDataPack instance. If internal list is empty, a new JSONObject is
	 * added. If the element at index 0 is JSONObject, this function adds new
	 * name/value mapping to the JSONObject. Otherwise the element is replaced
	 * by a new JSONObject holding the mapping.
	 */
	public BCNetDataPack addAt0(String name, Object value) {
		try {
			if (list.isEmpty()) {
				list.add(new JSONObject().put(name, value));
			} else if (list.get(0) instanceof JSONObject) {
				((JSONObject) (list.get(0))).put(name, value);
			} else {
				list.set(0, new JSONObject().put(name, value));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	/*
	 * Returns the size of the internal list.
	 */
	public int getSize() {
		return list.size();
	}

	/*
	 * Returns the String form of the internal list.
	 */
	@Override
	public String toString() {
		// Gives a bracketed, comma-separated list, e.g. [{"a":1}, 5].
		return list.toString();
	}

}
