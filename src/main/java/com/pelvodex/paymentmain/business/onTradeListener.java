/*
 * Receives the pay plugin's result as PaymentCenterInstance.tradeFinish passes it on.
 */
package com.pelvodex.paymentmain.business;

import android.content.Intent;

public interface onTradeListener {

	void onTradeFinish(String resultInfo, int code, Intent data);
}
