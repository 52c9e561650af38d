/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityAdapter {

	void onApplicationInit(Context context);

	void onCreate(Activity activity);

	void onRestart(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
