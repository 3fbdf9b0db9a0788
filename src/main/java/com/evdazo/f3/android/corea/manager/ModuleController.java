/*
 * Builds a map from module id to TTModule out of the "modules" object of the shared configuration
 * on the first request. Every later caller gets that same map. The method is synchronized so that
 * two threads cannot build it twice.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** The module table of the app's configuration: module id -> module, read once. */
public class ModuleController {

	private static Map<Integer, TTModule> modules;

	public static synchronized Map<Integer, TTModule> getModule(Context context) {
		if (modules == null) {
			JSONObject table = ShellController.readConfig(context).optJSONObject("modules");
			modules = new HashMap<Integer, TTModule>();
			// JSON keys are strings, so each one is parsed as the integer id, e.g. "2" becomes 2;
			// a key that is not a number throws NumberFormatException.
			for (Iterator<String> ids = table.keys(); ids.hasNext();) {
				String id = ids.next();
				modules.put(Integer.valueOf(id), new TTModule(table.optString(id)));
			}
		}
		// The cached map itself is returned, not a copy, so a change one caller makes is seen by
		// every later caller.
		return modules;
	}
}
