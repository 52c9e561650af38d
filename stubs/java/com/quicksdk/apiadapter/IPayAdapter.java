/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {

	void pay(Activity activity, String tradeType, String scheme, OrderInfo orderInfo,
			GameRoleInfo roleInfo);

	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();
}
