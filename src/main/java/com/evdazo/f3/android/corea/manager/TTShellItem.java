/*
 * Copies the fields of one configuration item into typed values when it is constructed.
 * ShellController builds one for each element of "shellItems", and the getters only read the
 * values back.
 */
package com.evdazo.f3.android.corea.manager;

import android.graphics.Color;

import org.json.JSONObject;

/** One item of the app's shell, as configured in assets/config.json. */
public class TTShellItem {

	private int plugId;
	private String tabbarName;
	private int bgColor;
	private int textColor;
	private int moduleType;
	private String interfaceUrl;

	public TTShellItem(JSONObject item) {
		// Through the opt accessors, missing numeric keys give 0 and missing text keys give an
		// empty string.
		plugId = item.optInt("plugId");
		tabbarName = item.optString("tabbarName");
		// A missing colour falls back to "#000000", black; a string that Color.parseColor can't
		// read, such as "#12", throws IllegalArgumentException out of the constructor.
		bgColor = Color.parseColor(item.optString("bgColor", "#000000"));
		textColor = Color.parseColor(item.optString("textColor", "#000000"));
		moduleType = item.optInt("moduleType");
		interfaceUrl = item.optString("interfaceUrl");
	}

	public int getPlugId() {
		return plugId;
	}

	public String getTabbarName() {
		return tabbarName;
	}

	public int getBgColor() {
		return bgColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getModuleType() {
		return moduleType;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}
}
