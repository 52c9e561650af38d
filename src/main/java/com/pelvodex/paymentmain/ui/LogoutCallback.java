/*
 * Answers a logout request: on success, returns to the welcome screen; on failure, only a toast.
 */
package com.pelvodex.paymentmain.ui;

import android.content.Intent;
import android.widget.Toast;

import com.pelvodex.paymentmain.business.ResponseCallBack;

class LogoutCallback implements ResponseCallBack {

	private final MainActivity activity;

	LogoutCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
		activity.startActivity(new Intent(activity, WelcomeActivity.class));
		// Finishing removes the logged-out main screen from the back stack.
		activity.finish();
	}

	@Override
	public void onFail(Object error) {
		Toast.makeText(activity, "注销失败", Toast.LENGTH_SHORT).show();
	}
}
