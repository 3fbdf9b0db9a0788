/*
 * Empty callbacks, so a subclass overrides only those it needs; ResponseJsonClient.post is the
 * code that calls them.
 */
package com.evdazo.f3.android.util.async_http;

import org.json.JSONObject;

/**
 * Callbacks of one request: onStart before it, onSuccess with the parsed answer, and onFinish
 * after it whether it succeeded or not; the last two on the main thread.
 */
public class JsonHttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(JSONObject obj) {
	}

	public void onFinish() {
	}
}
