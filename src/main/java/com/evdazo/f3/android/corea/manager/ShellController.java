/*
 * Loads assets/config.json anew on each call and turns its "shellItems" array into TTShellItem
 * objects, keeping the array's order. ModuleController reads the "modules" part of the same file
 * through readConfig.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the app's shell items from its configuration, assets/config.json. */
public class ShellController {

	static JSONObject readConfig(Context context) {
		try {
			InputStream in = context.getAssets().open("config.json");
			try {
				// With the delimiter \A, the start of input, the scanner yields the whole stream
				// as one token. An empty file has no token, and the NoSuchElementException that
				// follows becomes the IllegalStateException below, like any read or parse failure.
				return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("assets/config.json", e);
		}
	}

	public static List<TTShellItem> getShellItemList(Context context) {
		JSONArray items = readConfig(context).optJSONArray("shellItems");
		List<TTShellItem> list = new ArrayList<TTShellItem>();
		for (int i = 0; i < items.length(); i++) {
			list.add(new TTShellItem(items.optJSONObject(i)));
		}
		return list;
	}
}
