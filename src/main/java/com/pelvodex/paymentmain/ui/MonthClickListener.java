/*
 * Click handler on the welcome screen that opens the login plugin.
 */
package com.pelvodex.paymentmain.ui;

import android.view.View;

/**
 * The welcome screen's button: login again.
 */
class MonthClickListener implements View.OnClickListener {

	private final WelcomeActivity activity;

	MonthClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unlike checkLogin, this opens login even when a user is already logged in.
		activity.paymentCenter.getUsercenterApi(activity).go2Login();
	}
}
