/*
 * Callback told once the user data lookup has finished.
 */
package com.pelvodex.paymentmain.business;

public interface FindUserDataListener {

	void findUserDataComplete();
}
