/*
 * Holds the package and class names of the two plugin packages, plus a blocking wait for plugin
 * installation.
 */
package com.pelvodex.paymentmain.util;

public class PluginUtil {

	/**
	 * The class names below are fully qualified names inside these two packages.
	 */
	public static final String PaymentUserInfoPackageName = "com.pelvodex.paymentuserinfo";
	public static final String PaymentPayPackageName = "com.pelvodex.paymentpay";
	public static final String MMYPayMain = "com.pelvodex.paymentpay.MMYPayMain";

	public static final String PaymentCenterMain = "com.pelvodex.paymentuserinfo.PaymentCenterMain";
	public static final String PaymentCenterLogin = "com.pelvodex.paymentuserinfo.PaymentCenterLogin";
	public static final String PaymentMiniBrowserActivity = "com.pelvodex.paymentuserinfo.PaymentMiniBrowserActivity";
	public static final String PaymentCenterQuestion = "com.pelvodex.paymentuserinfo.PaymentCenterQuestion";
	public static final String PaymentFloat = "com.pelvodex.paymentuserinfo.ui.PaymentFloat";

	// 等待插件安装完成
	public static void checkPluginInstall() {
		// Polls PaymentConstants.PLUGIN_INSTALLING every 300 ms and blocks the calling thread
		// until it is false. An interrupt is only printed and polling continues, so an interrupt
		// does not end the wait.
		while (PaymentConstants.PLUGIN_INSTALLING) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
