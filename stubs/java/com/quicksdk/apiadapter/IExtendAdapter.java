/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {

	boolean isFunctionSupported(int funId);

	String callFunction(Activity activity, int funId);
}
