/*
 * Holds the module server's base URL in a public mutable static field, which HomePageTest points
 * at its own local server.
 */
package com.evdazo.f3.android.corea.manager;

public class ClientConfig {

	/** Base URL of the module server; the system property module.server overrides it. */
	public static String ModuleServer = System.getProperty("module.server", "http://127.0.0.1:8642");
}
