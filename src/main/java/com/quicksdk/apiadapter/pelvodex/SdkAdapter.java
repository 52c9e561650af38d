/*
 * Owns the channel SDK's center instance and user API, and runs the initialization that the other
 * adapters depend on. init creates and configures the center instance and registers UserAdapter
 * and PayAdapter as its login and trade listeners. It then starts a user-data lookup, and when
 * that completes the adapter is marked inited and the QuickSDK init notifier fires. Before init
 * runs, getCenterInstance and getUserApi return null and getFloat cannot create the view. isInited
 * stays false until the lookup callback has run on the UI thread.
 */
package com.quicksdk.apiadapter.pelvodex;

import android.app.Activity;
import android.util.Log;

import com.pelvodex.paymentmain.business.FindUserDataListener;
import com.pelvodex.paymentmain.ui.PaymentCenterInstance;
import com.pelvodex.paymentmain.ui.PaymentUsercenterContro;
import com.pelvodex.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

public class SdkAdapter implements ISdkAdapter {

	static final String logTag = ActivityAdapter.logTag;

	private PaymentCenterInstance centerInstance = null;
	private PaymentUsercenterContro userApi = null;
	private PaymentFloatInteface floatView;


	/**
	 * Set only from the findUserData callback, so it becomes true some time after init returns;
	 * ActivityAdapter checks it before touching the center instance.
	 */
	boolean inited = false;

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	public PaymentCenterInstance getCenterInstance() {
		return centerInstance;
	}

	public PaymentUsercenterContro getUserApi() {
		return userApi;
	}

	@Override
	public boolean isShowExitDialog() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.quicksdk.apiadapter.ISdkAdapter#checkUpdate(android.app.Activity)
	 */
	@Override
	public void checkUpdate(Activity activity) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.quicksdk.apiadapter.ISdkAdapter#init(android.app.Activity)
	 */
	@Override
	public void init(final Activity activity) {

		Log.d(logTag, "init");
		try {
			// The app key and app name are read from AppConfig. Test mode is switched off, and
			// changing account does not lead straight back to login.
			centerInstance = PaymentCenterInstance.getInstance(activity);
			centerInstance.initial(AppConfig.getInstance().getConfigValue("channel_app_key"), AppConfig.getInstance()
					.getConfigValue("app_name"));
			centerInstance.setTestMode(false);
			centerInstance.setListeners(UserAdapter.getInstance());
			centerInstance.setChangeAccountAutoToLogin(false);
			userApi = centerInstance.getUsercenterApi(activity);
			centerInstance.setTradeListener(PayAdapter.getInstance());

			centerInstance.findUserData(new FindUserDataListener() {
				@Override
				public void findUserDataComplete() {
					// Completion is moved onto the UI thread, so the init notifier and the inited
					// flag are both handled there.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (QuickSDK.getInstance().getInitNotifier() != null) {
								Log.d(logTag, "init success");
								QuickSDK.getInstance().getInitNotifier().onSuccess();
							}

							inited = true;
						}
					});
				}
			});

			// UserAdapter needs this activity to run its logout callback on the UI thread and to
			// pass it along with a new login.
			UserAdapter.getInstance().setActivity(activity);

		} catch (Exception e) {

			// On failure the init notifier is not called and inited stays false.
			Log.e(logTag, "init Exception");
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.INIT);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.quicksdk.apiadapter.ISdkAdapter#exit(android.app.Activity)
	 */
	@Override
	public void exit(Activity activity) {

		Log.d(logTag, "exit");
		try {

			// No channel call is made here; exit only reports success when an exit notifier is
			// set.
			if (QuickSDK.getInstance().getExitNotifier() != null) {
				QuickSDK.getInstance().getExitNotifier().onSuccess();
			}

		} catch (Exception e) {
			Log.e(logTag, "exit Exception");
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.EXIT);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.quicksdk.apiadapter.ISdkAdapter#getChannelSdkVersion()
	 */
	@Override
	public String getChannelSdkVersion() {

		return "3.3";
	}

	/*
	 * (non-Javadoc)
	 * @see com.quicksdk.apiadapter.ISdkAdapter#getSdkSubVersion()
	 */
	@Override
	public String getSdkSubVersion() {

		return "0.0.1";
	}
	
	/**
	 * 获取悬浮窗口
	 */
	public PaymentFloatInteface getFloat() {
		
		// Created on first use and then reused, so show and close in UserAdapter act on the same
		// view; this needs init to have set the center instance.
		if (floatView == null) {
			floatView = centerInstance.createFloat();
		}
		return floatView;
	}

	/**
	 * 初始化是否完成
	 */
	public boolean isInited() {

		return inited;
	}

	/**
	 * The nested holder defers creating the single instance until getInstance first reads it.
	 */
	private static class AdapterHolder {

		static SdkAdapter instance = new SdkAdapter();
	}

}
