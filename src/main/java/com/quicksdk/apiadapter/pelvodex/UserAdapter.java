/*
 * Handles login, logout and the floating view for the channel SDK, and keeps the QuickSDK-side
 * user state. login opens the channel login screen, and the result arrives in onLoginFinish, which
 * is registered as login listener in SdkAdapter.init. onLoginFinish stores userInfo, passes it to
 * Connect and shows the floating view. userInfo doubles as the logged-in flag that logout,
 * showFloatView and PayAdapter read, and the server name and role level saved by setGameRoleInfo
 * serve as fallbacks for pay.
 */
package com.quicksdk.apiadapter.pelvodex;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pelvodex.paymentmain.business.ResponseCallBack;
import com.pelvodex.paymentmain.business.onLoginListener;
import com.pelvodex.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentmain.vo.UserBean;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.net.Connect;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAdapter implements onLoginListener, IUserAdapter {

	static final String logTag = ActivityAdapter.logTag;
	/** 当前所在区服 */
	private String serverName = "defaultServerName";

	/** 当前角色等级 */
	private int gameRoleLevel = 0;

	/**
	 * Non-null only while logged in: onLoginFinish sets it, and a successful logout or any
	 * onLoginOut callback clears it.
	 */
	UserInfo userInfo;

	private Activity activity;

	/**
	 * Tracks whether this adapter has shown the floating view, so show and close are each called
	 * at most once in a row.
	 */
	private boolean floatShown = false;

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity aty) {

		return userInfo;
	}

	public boolean isLogined() {

		return userInfo != null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IUserAdapter#login(android.app.Activity)
	 */
	@Override
	public void login(Activity activity) {

		Log.d(logTag, "login");
		try {

			// Only opens the channel login; the outcome comes back later through onLoginFinish.
			SdkAdapter.getInstance().getUserApi().go2Login();

		} catch (Exception e) {
			Log.e(logTag, "login ex = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.LOGIN);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IUserAdapter#logout(android.app.Activity)
	 */
	@Override
	public void logout(Activity aty) {

		Log.d(logTag, "logout");

		try {
			// With no user there is nothing to sign out of on the channel side, so success is
			// reported at once.
			if (userInfo == null) {
				hideFloatView();
				if (QuickSDK.getInstance().getLogoutNotifier() != null) {
					QuickSDK.getInstance().getLogoutNotifier().onSuccess();
				}

			} else {
				// The channel SDK's own current user supplies the name for loginOut, not the
				// QuickSDK userInfo.
				UserBean user = PaymentConstants.NOW_LOGIN_USER;

				SdkAdapter.getInstance().getUserApi().loginOut(aty, user.getName(), new ResponseCallBack() {

					@Override
					public void onSuccess(Object arg0) {
						Log.d(logTag, "logout onSuccess");
						userInfo = null;
						hideFloatView();
						if (QuickSDK.getInstance().getLogoutNotifier() != null) {
							QuickSDK.getInstance().getLogoutNotifier().onSuccess();
						}

					}

					@Override
					public void onFail(Object arg0) {
						// When the channel logout fails, userInfo and the floating view are left
						// as they were.
						Log.d(logTag, "logout onFail");

						if (QuickSDK.getInstance().getLogoutNotifier() != null) {
							QuickSDK.getInstance().getLogoutNotifier().onFailed("", "");
						}

					}
				});

			}
		} catch (Exception e) {
			Log.e(logTag, "logout ex = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.LOGOUT);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelvodex.paymentmain.business.onLoginListener#onLoginFinish(java .lang.String)
	 */
	@Override
	public void onLoginFinish(String loginJsonStr) {

		String uname;
		String uid;
		String token;
		String session;
		String errorMsg;
		String loginState;
		JSONObject jsonObject;
		try {
			Log.d(logTag, "onLoginFinish");
			// A null result is ignored, and no login notifier is called.
			if (loginJsonStr != null) {
				jsonObject = new JSONObject(loginJsonStr);

				// getString throws if a key is missing. That is caught below and reported to the
				// login notifier as a failure.
				loginState = jsonObject.getString("login_state");

				// Only the exact text "success" counts, and the session key must then be present
				// even though only name, uid and token go into userInfo.
				if (!TextUtils.isEmpty(loginState) && loginState.equals("success")) {
					uname = jsonObject.getString("uname");
					uid = jsonObject.getString("uid");
					token = jsonObject.getString("token");
					session = jsonObject.getString("session");

					Log.d(logTag, "onLoginFinish success");
					userInfo = new UserInfo();
					userInfo.setUserName(uname);
					userInfo.setUID(uid);
					userInfo.setToken(token);

					// This branch calls no notifier itself; the login notifier goes to Connect
					// along with the new user and the saved activity.
					Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());

					// Runs after userInfo is set, because showFloatView needs a logged-in user.
					showFloatView();

				} else {
					errorMsg = jsonObject.getString("error");
					// "cancel_login" maps to onCancel and any other error, blank too, to onFailed.
					if (errorMsg != null && errorMsg.trim().length() > 0 && errorMsg.equals("cancel_login")) {

						Log.d(logTag, "onLoginFinish cancel");
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance().getLoginNotifier().onCancel();
						}
					} else {

						Log.d(logTag, "onLoginFinish failed");
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance().getLoginNotifier().onFailed(errorMsg, "");
						}
					}
				}
			}

		} catch (Exception e) {
			// Exceptions other than JSON errors, for example one thrown inside Connect, are only
			// logged and reported to the collector.
			Log.e(logTag, "onLoginFinish Exception");
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.LOGIN);
			if (e instanceof JSONException && QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvodex.paymentmain.business.onLoginListener#onLoginOut(java.lang.String)
	 */
	@Override
	public void onLoginOut(final String loginJsonStr) {

		Log.d(logTag, "onLoginOut");
		// The work runs on the saved activity's UI thread, so setActivity must have been called
		// first.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The user is dropped before parsing, so even a failed or malformed logout result
				// leaves the adapter logged out.
				userInfo = null;
				try {
					hideFloatView();
					JSONObject jsonLoginOut = new JSONObject(loginJsonStr);
					String loginOutCode = jsonLoginOut.getString("loginOutCode");
					// Any code other than "success", or a result without one, is reported as a
					// failure, with the raw JSON as the message.
					if (loginOutCode.equals("success")) {
						Log.d(logTag, "onLoginOut success");
						if (QuickSDK.getInstance().getLogoutNotifier() != null)
							QuickSDK.getInstance().getLogoutNotifier().onSuccess();
					} else {
						Log.d(logTag, "onLoginOut failed");
						if (QuickSDK.getInstance().getLogoutNotifier() != null)
							QuickSDK.getInstance().getLogoutNotifier().onFailed(loginJsonStr ,"");
					}
				} catch (Exception e) {
					Log.e(logTag, "onLoginOut Exception");
					ExUtils.printThrowableInfo(e);
					ExCollector.reportError(e, ExNode.LOGOUT);
					if (e instanceof JSONException && QuickSDK.getInstance().getLogoutNotifier() != null)
						QuickSDK.getInstance().getLogoutNotifier().onFailed(loginJsonStr, "");
				}
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IUserAdapter#setGameRoleInfo(android.app.Activity, com.quicksdk.entity.GameRoleInfo,
	 * boolean)
	 */
	@Override
	public void setGameRoleInfo(Activity aty, GameRoleInfo roleInfo, boolean isLevelUped) {

		Log.d(logTag, "setGameRoleInfo");
		// A null roleInfo changes nothing. Otherwise the server name is replaced even when it is
		// null, and pay then treats it as missing.
		if (roleInfo != null) {
			this.serverName = roleInfo.getServerName();
			try {
				// A level that does not parse, such as "Lv12", keeps the previous value, which
				// starts at 0.
				gameRoleLevel = Integer.parseInt(roleInfo.getGameRoleLevel());
			} catch (Exception e) {
				Log.e(logTag, "setGameRoleInfo ex = " + e.getMessage());
				ExUtils.printThrowableInfo(e);
			}
		}

	}

	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * @return the gameRoleLevel
	 */
	public int getGameRoleLevel() {
		return gameRoleLevel;
	}

	public void setActivity(Activity activity) {

		this.activity = activity;
	}

	/**
	 * 显示悬浮窗口
	 */
	public void showFloatView() {

		// Shows only when logged in and not yet shown, so repeated calls from onResume do nothing
		// after the first.
		if (!floatShown && userInfo != null && SdkAdapter.getInstance().getFloat() != null) {
			SdkAdapter.getInstance().getFloat().show();
			floatShown = true;
		}

	}
	
	/**
	 * 关闭悬浮窗口
	 */
	public void hideFloatView() {

		// getFloat creates the view if it is absent, so this needs init to have run even when
		// nothing is shown.
		PaymentFloatInteface floatView = SdkAdapter.getInstance().getFloat();
		if (floatView != null && floatShown) {
			floatView.close();
			floatShown = false;
		}

	}
	

	public void checkUserState(Activity activity) {

		// Called by PayAdapter after a successful trade.
		SdkAdapter.getInstance().getUserApi().checkUserState(activity);

	}

	private static class AdapterHolder {

		static UserAdapter instance = new UserAdapter();
	}

}
