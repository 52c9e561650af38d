/*
 * Opens the login and pay plugin screens through PluginManager. Each screen gets appKey and
 * testMode from the payment center plus extras of its own. Login state is read from and cleared in
 * PaymentConstants.NOW_LOGIN_USER, which checkUserState and loginOut test. The center's fields are
 * read at call time, so later setter calls affect the next screen.
 */
package com.pelvodex.paymentmain.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelvodex.paymentmain.business.ResponseCallBack;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentmain.util.PluginUtil;
import com.pelvodex.plugin.manager.PluginManager;

/**
 * Opens the plugin screens (login, pay) for the payment center from one activity.
 */
public class PaymentUsercenterContro {

	private final PaymentCenterInstance center;
	/**
	 * The activity used by go2Login and checkLogin; the other methods take their own activity.
	 */
	private final Activity activity;

	PaymentUsercenterContro(PaymentCenterInstance center, Activity activity) {
		this.center = center;
		this.activity = activity;
	}

	public void go2Login() {
		login(activity);
	}

	private void login(Activity from) {
		Bundle extras = appExtras();
		extras.putString("appName", center.appName);
		// The saved name of the last login, or null when there was none.
		extras.putString("userName", center.savedUserName);
		PluginManager.getInstance(from).startActivity(from, PluginUtil.PaymentCenterLogin, extras);
	}

	private Bundle appExtras() {
		Bundle extras = new Bundle();
		extras.putString("appKey", center.appKey);
		extras.putBoolean("testMode", center.testMode);
		return extras;
	}

	/** Opens login when no user is logged in. */
	public void checkLogin() {
		checkUserState(activity);
	}

	/**
	 * Does nothing when a user is logged in.
	 */
	public void checkUserState(Activity activity) {
		if (PaymentConstants.NOW_LOGIN_USER == null) {
			login(activity);
		}
	}

	/**
	 * Logs out locally only: succeeds only when the given name equals the current user's name. A
	 * null name or no current user calls onFail. The callback runs on the calling thread before
	 * the method returns.
	 */
	public void loginOut(Activity activity, String name, ResponseCallBack callBack) {
		if (PaymentConstants.NOW_LOGIN_USER != null
				&& PaymentConstants.NOW_LOGIN_USER.getName().equals(name)) {
			PaymentConstants.NOW_LOGIN_USER = null;
			callBack.onSuccess(name);
		} else {
			callBack.onFail(name);
		}
	}

	public void pay(Activity activity, String productName, String price, String orderId) {
		Bundle extras = appExtras();
		extras.putString("productName", productName);
		extras.putString("productPrice", price);
		extras.putString("orderId", orderId);
		// The area, name and level are those last set on the center; unset strings are sent as
		// null and an unset level as 0.
		extras.putString("userArea", center.userArea);
		extras.putString("userName", center.userName);
		extras.putInt("userLevel", center.userLevel);
		PluginManager.getInstance(activity).startActivity(activity, PluginUtil.MMYPayMain, extras);
	}
}
