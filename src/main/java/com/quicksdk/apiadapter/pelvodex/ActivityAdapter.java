/*
 * Relays activity lifecycle callbacks from the host framework to the channel SDK, and most of them
 * only log. Resume asks the user API to check the login and reshows the floating view, pause hides
 * it, and destroy shuts down the center instance. The resume check and the destroy shutdown run
 * only once SdkAdapter reports init complete. onApplicationInit sets the shared log tag that the
 * other adapters copy.
 */
package com.quicksdk.apiadapter.pelvodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Starts empty and becomes "channel." plus the configured channel name once onApplicationInit
	 * runs.
	 */
	public static String logTag = "";

	public static IActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void onCreate(Activity aty) {
		Log.d(logTag, "onCreate");
	}

	@Override
	public void onRestart(Activity aty) {
		Log.d(logTag, "onRestart");
	}

	@Override
	public void onStart(Activity aty) {
		Log.d(logTag, "onStart");
	}

	@Override
	public void onResume(Activity aty) {
		Log.d(logTag, "onResume");
		if (SdkAdapter.getInstance().isInited()) {
			Log.d(logTag, "onResume checkLogin");
			SdkAdapter.getInstance().getUserApi().checkLogin();
		}
		// 重置悬浮球
		UserAdapter.getInstance().showFloatView();
	}

	@Override
	public void onPause(Activity aty) {
		Log.d(logTag, "onPause");
		UserAdapter.getInstance().hideFloatView();

	}

	@Override
	public void onStop(Activity aty) {
		Log.d(logTag, "onStop");

	}

	@Override
	public void onDestroy(Activity aty) {
		Log.d(logTag, "onDestroy");
		// Gated on init, so finish and exit only run on a center instance whose user-data lookup
		// has completed.
		if (SdkAdapter.getInstance().isInited()) {
			SdkAdapter.getInstance().getCenterInstance().finish();
			SdkAdapter.getInstance().getCenterInstance().exit();
		}
	}

	@Override
	public void onActivityResult(Activity aty, int requestCode, int resultCode,
			Intent data) {
		Log.d(logTag, "onActivityResult");

	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(logTag, "onNewIntent");

	}

	@Override
	public void onApplicationInit(Context ctx) {
		AppConfig mConfig = AppConfig.getInstance();
		String channelName = "channel."
				+ mConfig.getConfigValue("quicksdk_channel_name");
		logTag = channelName;
		Log.d(channelName, "onApplicationInit");

	}

	private static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();
	}

}
