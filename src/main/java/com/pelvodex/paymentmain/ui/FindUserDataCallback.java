/*
 * Continues the welcome screen once findUserData finishes, opening login if nobody is logged in.
 */
package com.pelvodex.paymentmain.ui;

import com.pelvodex.paymentmain.business.FindUserDataListener;

/**
 * Once the user data is found, asks for login on the main thread.
 */
class FindUserDataCallback implements FindUserDataListener {

	private final WelcomeActivity activity;

	FindUserDataCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void findUserDataComplete() {
		// findUserData calls back from its own thread, so the activity work is moved to the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.paymentCenter.getUsercenterApi(activity).checkLogin();
			}
		});
	}
}
