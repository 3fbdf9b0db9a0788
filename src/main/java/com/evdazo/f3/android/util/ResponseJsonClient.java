/*
 * Sends an HTTP POST of URL-encoded form fields on a new background thread, parses the reply body
 * as a JSON object and reports back through a JsonHttpResponseHandler. onStart runs on the calling
 * thread before the thread starts. Then, on the main thread, onSuccess runs only when a JSONObject
 * was parsed, and onFinish always runs. Every failure, from a network error to a body that isn't
 * JSON, is only logged, so a caller sees it as onFinish without onSuccess.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/** Posts a form and hands the JSON answer to the handler; no caller shows what cache does. */
public class ResponseJsonClient {

	public static void post(final String url, final ContentValues params, boolean cache,
			final JsonHttpResponseHandler handler) {
		// This handler is bound to the main looper, so post works when called from any thread and
		// the callbacks always reach the UI thread.
		final Handler main = new Handler(Looper.getMainLooper());
		handler.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = null;
				try {
					StringBuilder form = new StringBuilder();
					// Fields follow the ContentValues key order, so ecid=602709 and moduleid=42
					// become "ecid=602709&moduleid=42" or the reverse; a null value makes encode
					// throw, which ends the request like any other failure.
					for (String key : params.keySet()) {
						form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
								.append('=').append(URLEncoder.encode(params.getAsString(key), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// For an HTTP error status getInputStream throws, and the catch below treats
					// it as a failure.
					InputStream in = connection.getInputStream();
					answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
				} catch (Exception e) {
					LogUtil.d("POST " + url + " failed: " + e);
				}
				// This is a final copy, because answer is reassigned above and the inner Runnable
				// can only capture a variable that never is.
				final JSONObject result = answer;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							handler.onSuccess(result);
						}
						// onFinish runs after onSuccess in the same main-thread task, so whatever
						// a caller ends in onFinish ends on failure too.
						handler.onFinish();
					}
				});
			}
		}).start();
	}
}
