/*
 * Told by PaymentCenterInstance when a login finishes or a user logs out.
 */
package com.pelvodex.paymentmain.business;

public interface onLoginListener {

	void onLoginFinish(String resultInfo);

	void onLoginOut(String resultInfo);
}
