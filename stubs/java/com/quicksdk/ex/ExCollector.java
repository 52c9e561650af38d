/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.ex;

import android.util.Log;

/** Collects the adapter's errors; this stand-in logs them. */
public class ExCollector {

	public static void reportError(Throwable throwable, ExNode node) {
		Log.e("QuickSDK", "error in " + node, throwable);
	}
}
