/*
 * Process-wide state shared by the screens, the plugin tasks and the plugin callbacks.
 */
package com.pelvodex.paymentmain.util;

import com.pelvodex.paymentmain.vo.UserBean;

public class PaymentConstants {

	/** The logged-in user, or null. */
	public static UserBean NOW_LOGIN_USER;

	/** True while a plugin install or update task runs; see PluginUtil.checkPluginInstall. */
	public static volatile boolean PLUGIN_INSTALLING;
}
