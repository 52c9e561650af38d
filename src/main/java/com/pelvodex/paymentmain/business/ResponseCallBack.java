/*
 * Reports a request's result to onSuccess or its error to onFail.
 */
package com.pelvodex.paymentmain.business;

public interface ResponseCallBack {

	void onSuccess(Object result);

	void onFail(Object error);
}
