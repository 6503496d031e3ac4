package com.heitao.notification;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): its notification center, which keeps each
 * posted name with the object posted with it. */
public class HTNotificationCenter {
	private static final HTNotificationCenter sInstance = new HTNotificationCenter();
	public final Map<String, Object> posted = new LinkedHashMap<String, Object>();

	public static HTNotificationCenter getInstance() {
		return sInstance;
	}

	public void postNotification(String name) {
		postNotification(name, null);
	}

	public void postNotification(String name, Object object) {
		posted.put(name, object);
	}
}
