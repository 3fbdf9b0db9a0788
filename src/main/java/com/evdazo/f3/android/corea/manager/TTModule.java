/*
 * Holds one module's entry string as read from the configuration; ModuleController creates one for
 * each configured id.
 */
package com.evdazo.f3.android.corea.manager;

/** A module of the app: its entry is the class name of the activity that opens it. */
public class TTModule {

	private String moduleEnter;

	public TTModule(String moduleEnter) {
		this.moduleEnter = moduleEnter;
	}

	public String getModuleEnter() {
		return moduleEnter;
	}
}
