/*
 * Bridges QuickSDK payment requests to the channel SDK's user API and turns its trade callbacks
 * back into QuickSDK pay notifications. pay stores the order in currentInfo, pushes server, level
 * and user name into the center instance, and then starts the channel payment. The channel SDK
 * later calls onTradeFinish, registered as trade listener in SdkAdapter.init, which reads
 * currentInfo to build the notification. Only one order is tracked at a time, so a new pay call
 * replaces any pending one.
 */
package com.quicksdk.apiadapter.pelvodex;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelvodex.paymentmain.business.onTradeListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;

import java.util.Locale;

public class PayAdapter implements onTradeListener, IPayAdapter {

	/**
	 * Copied from ActivityAdapter.logTag when this class is first initialized, so it carries the
	 * channel tag only if onApplicationInit ran before that.
	 */
	private static final String logTag = ActivityAdapter.logTag;

	private Activity activity;
	/**
	 * Set by pay and cleared only after a successful trade; a failed trade leaves it in place, so
	 * a later callback still sees the same order.
	 */
	private PayInfo currentInfo;

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IPayAdapter#charge()
	 */
	@Override
	public void charge(Activity aty, OrderInfo orderInfo, GameRoleInfo roleInfo) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IPayAdapter#getPayParams()
	 */
	@Override
	public String getPayParams() {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelvodex.paymentmain.business.onTradeListener#onTradeFinish(java.
	 * lang .String, int, android.content.Intent)
	 */
	@Override
	public void onTradeFinish(String tradeType, int payResult, Intent data) {

		Log.d(logTag, "onTradeFinish tradeType = " + tradeType + ", tradeCode = " + payResult);
		// With no pending order there is nothing to report, for example when a callback arrives
		// after a success has already cleared currentInfo.
		if (currentInfo == null) {
			Log.d(logTag, "onTradeFinish currentInfo is null, return");
			return;
		}

		// Result code 1 means success and 0 means failure; any other code is only logged, and
		// currentInfo is kept in every case except success.
		if (payResult == 1) {
			Log.d(logTag, "onTradeFinish pay success");
			if (QuickSDK.getInstance().getPayNotifier() != null) {
				QuickSDK.getInstance().getPayNotifier()
						.onSuccess(currentInfo.tradeType, currentInfo.orderInfo.getCpOrderID(),
								currentInfo.orderInfo.getExtrasParams());
			}

			currentInfo = null;

			// Asks the channel SDK to recheck the user state, using the activity saved by pay.
			UserAdapter.getInstance().checkUserState(activity);

		} else if (payResult == 0) {
			Log.d(logTag, "onTradeFinish pay failed");
			if (QuickSDK.getInstance().getPayNotifier() != null) {
				QuickSDK.getInstance().getPayNotifier().onFailed(currentInfo.orderInfo.getCpOrderID(), "支付失败", "");
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.quicksdk.apiadapter.IPayAdapter#pay(android.app.Activity, java.lang.String, java.lang.String, com.quicksdk.entity.OrderInfo, com.quicksdk.entity.GameRoleInfo)
	 */
	@Override
	public void pay(Activity aty, String tradeType, String scheme, OrderInfo orderInfo, GameRoleInfo roleInfo) {

		Log.d(logTag, "pay");
		if (orderInfo == null) {
			if (QuickSDK.getInstance().getPayNotifier() != null)
				QuickSDK.getInstance().getPayNotifier().onFailed("", "充值失败", "订单信息为空");
			else
				Log.e(logTag, "充值失败，订单信息为空。");

			return;
		}

		activity = aty;
		currentInfo = new PayInfo();
		currentInfo.tradeType = tradeType;
		currentInfo.orderInfo = orderInfo;
		int userLevel = 0;

		try {
			// A missing or non-numeric level, such as "Lv5", falls back to the level stored by
			// setGameRoleInfo.
			userLevel = Integer.valueOf(roleInfo.getGameRoleLevel());
		} catch (Exception e) {
			// 如有异常，尝试使用之前设置的角色等级
			userLevel = UserAdapter.getInstance().getGameRoleLevel();
		}

		// Negative levels are clamped, so "-3" is sent as 0.
		if (userLevel < 0) {
			userLevel = 0;
		}

		String server = roleInfo.getServerName();

		// The literal text "null", in any letter case, counts as missing just like null or empty,
		// and the server stored by setGameRoleInfo is used instead.
		if (server == null || server.equalsIgnoreCase("null") || TextUtils.isEmpty(server)) {
			server = UserAdapter.getInstance().getServerName();
		}
		Log.d(logTag, "pay userLevel = " + userLevel + ", serverName = " + server);
		SdkAdapter.getInstance().getCenterInstance().setUserArea(server);
		SdkAdapter.getInstance().getCenterInstance().setUserLevel(userLevel);

		// The name comes from the userInfo set by onLoginFinish, so pay expects a logged-in user.
		SdkAdapter.getInstance().getCenterInstance()
				.setUserName(UserAdapter.getInstance().getUserInfo(aty).getUserName());

		try {

			// The amount is sent with two decimals and a dot in any locale, e.g. 6.0 becomes "6.00".
			// The last argument is tradeType when it is non-empty, otherwise the CP order ID.
			SdkAdapter.getInstance().getUserApi()
					.pay(aty, orderInfo.getGoodsName(),
							String.format(Locale.US, "%.2f", orderInfo.getAmount()),
							TextUtils.isEmpty(tradeType) ? orderInfo.getCpOrderID() : tradeType);

		} catch (Exception e) {
			// A failure to start the payment is only logged and reported to the collector; no pay
			// notifier is called.
			Log.e(logTag, "pay ex = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.PAY);
		}
	}

	/**
	 * @Description: 充值信息
	 */
	private class PayInfo {

		String tradeType;
		OrderInfo orderInfo;
	}

	private static class AdapterHolder {

		static PayAdapter instance = new PayAdapter();
	}

}
