/*
 * The user center float that createFloat loads from the plugin, shown and closed by the caller.
 */
package com.pelvodex.paymentmain.ui.usercenter;

/**
 * The float of the user center plugin (PluginUtil.PaymentFloat).
 */
public interface PaymentFloatInteface {

	void show();

	void close();
}
