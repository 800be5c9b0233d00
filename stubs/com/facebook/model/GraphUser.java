// Stand-in for the Facebook Android SDK 3 (not served by any registry): a Graph API user with the fields the game reads.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphUser {

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public GraphUser(String id, String name, String birthday, String gender, String locale) {
		properties.put("id", id);
		properties.put("name", name);
		properties.put("birthday", birthday);
		properties.put("gender", gender);
		properties.put("locale", locale);
	}

	public String getId() {
		return (String) properties.get("id");
	}

	public String getName() {
		return (String) properties.get("name");
	}

	/**
	 * "MM/dd/yyyy".
	 */
	public String getBirthday() {
		return (String) properties.get("birthday");
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}
}
