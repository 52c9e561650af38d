/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

	void init(Activity activity);

	void checkUpdate(Activity activity);

	void exit(Activity activity);

	boolean isShowExitDialog();

	String getChannelSdkVersion();

	String getSdkSubVersion();
}
