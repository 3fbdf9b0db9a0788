/*
 * Static helpers for Android screens: one finds a drawable's id from its field name, and two start
 * activities, either from a ready intent or to view a URL.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdazo.f3.ec602709.android.R;

public class Engine {

	/** The id of the app's drawable of that name, or 0 when there is none. */
	public static int getDrawableResourceIdByName(String name) {
		try {
			// Reflection on the generated R.drawable class: getField finds the public static field
			// by name and getInt(null) reads it without an instance, so a NoSuchFieldException, or
			// a NullPointerException for a null name, ends in the catch below.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	public static void startSecondActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}

	/** Opens the url in a viewer; the app's own web module is not in this project. */
	public static void viewUrl(Context context, String url, String title) {
		// Uri.parse accepts any string without checking it, and the system chooses which activity
		// answers ACTION_VIEW from the resulting URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
