/*
 * Stand-in for the channel SDK (com.lanvelor.fnsdk.core), which can't be had here: only the
 * members the project calls, following the rules in JOBS.md.
 */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams {
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		Object value = values.get(key);
		return value == null ? null : String.valueOf(value);
	}

	public void addObj(String key, Object value) {
		values.put(key, value);
	}

	public Object getObj(String key) {
		return values.get(key);
	}
}
