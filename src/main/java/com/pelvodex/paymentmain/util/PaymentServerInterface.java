/*
 * Holds the plugin-info server address, read once when the class loads.
 */
package com.pelvodex.paymentmain.util;

public class PaymentServerInterface {

	/** The plugin-info server: the system property pelvodex.plugins.url, else one on this machine. */
	public static final String PELVODEX_PLUGINS_URL = System.getProperty("pelvodex.plugins.url",
			"http://localhost:8000/plugins.json");
}
