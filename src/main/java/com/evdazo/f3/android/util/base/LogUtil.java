/*
 * Sends debug-level messages to the Android log under the tag "LogUtil".
 */
package com.evdazo.f3.android.util.base;

import android.util.Log;

public class LogUtil {

	public static void d(String msg) {
		Log.d("LogUtil", msg);
	}
}
