/*
 * Reads the module id from the app-private SharedPreferences file "config". Each instance opens
 * that file through the given context, and nothing here writes to it.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. */
public class PreferencesManager {

	private SharedPreferences preferences;

	public PreferencesManager(Context context) {
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** The stored module id, else the given one. */
	public String getModuleId(String defaultId) {
		return preferences.getString("moduleid", defaultId);
	}
}
