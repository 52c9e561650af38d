/*
 * Process-wide holder of the game's settings, the saved user name and the login and trade
 * listeners. getInstance hands out one shared instance and swaps in the caller's context.
 * getUsercenterApi builds the object that opens the plugin screens. The static finish methods let
 * the plugins report back through the same instance. The static callbacks use instance directly,
 * so getInstance and the matching setListeners or setTradeListener must come before any plugin
 * reports.
 */
package com.pelvodex.paymentmain.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvodex.paymentmain.business.FindUserDataListener;
import com.pelvodex.paymentmain.business.onLoginListener;
import com.pelvodex.paymentmain.business.onTradeListener;
import com.pelvodex.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentmain.util.PaymentLog;
import com.pelvodex.paymentmain.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentmain.util.PluginUtil;
import com.pelvodex.plugin.manager.PluginManager;
import com.pelvodex.paymentmain.vo.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment center of a process: the game's settings and listeners, and the calls by which the
 * plugin screens report back (loginFinish, loginOutFinish, tradeFinish).
 */
public class PaymentCenterInstance {

	private static final String TAG = "PaymentCenterInstance";
	private static final String USER_NAME_KEY = "user_name";
	/**
	 * Created lazily and cleared by exit.
	 */
	private static PaymentCenterInstance instance;

	/** The context of the latest getInstance call; the float is made with it. */
	private Context context;
	/**
	 * These fields are package-private so that PaymentUsercenterContro can put them into plugin
	 * extras.
	 */
	String appKey;
	String appName;
	String userArea;
	String userName;
	int userLevel;
	boolean testMode;
	/**
	 * When true, loginOutFinish reopens login right after a logout.
	 */
	private boolean changeAccountAutoToLogin;
	/** The name of the last user who logged in on this device. */
	String savedUserName;
	private onLoginListener loginListener;
	private onTradeListener tradeListener;
	/**
	 * The most recent object from getUsercenterApi; loginOutFinish reopens login through it.
	 */
	private PaymentUsercenterContro usercenterApi;

	/**
	 * The context is replaced on every call, including on an existing instance, so the latest
	 * caller's context is the one used.
	 */
	public static synchronized PaymentCenterInstance getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentCenterInstance();
		}
		instance.context = context;
		return instance;
	}

	public void initial(String appKey, String appName) {
		this.appKey = appKey;
		this.appName = appName;
	}

	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setChangeAccountAutoToLogin(boolean changeAccountAutoToLogin) {
		this.changeAccountAutoToLogin = changeAccountAutoToLogin;
	}

	public void setListeners(onLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setTradeListener(onTradeListener tradeListener) {
		this.tradeListener = tradeListener;
	}

	public PaymentUsercenterContro getUsercenterApi(Activity activity) {
		// A new object each call, bound to the given activity; only the last one is kept.
		usercenterApi = new PaymentUsercenterContro(this, activity);
		return usercenterApi;
	}

	/**
	 * Once the plugins are installed, loads the saved user name, then tells the listener; all on a
	 * thread of its own.
	 */
	public void findUserData(final FindUserDataListener listener) {
		// The application context is taken before the thread starts, so the thread does not touch
		// the context field, which finish clears.
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				PluginUtil.checkPluginInstall();
				// savedUserName is written from this worker thread; null when no login was ever
				// saved.
				savedUserName = PaymentSharedPerferenceUtil.getInstance(appContext)
						.getString(USER_NAME_KEY, null);
				listener.findUserDataComplete();
			}
		}).start();
	}

	public PaymentFloatInteface createFloat() {
		// Loads the float class from the plugin and builds it with the current context; any
		// failure is logged and gives null.
		try {
			return (PaymentFloatInteface) PluginManager.getInstance(context)
					.loadClass(PluginUtil.PaymentFloat).getConstructor(Context.class)
					.newInstance(context);
		} catch (Exception e) {
			PaymentLog.getInstance().E(TAG, e);
			return null;
		}
	}

	public void finish() {
		context = null;
	}

	public void exit() {
		PaymentConstants.NOW_LOGIN_USER = null;
		// The next getInstance makes a fresh instance, and all settings and listeners are lost.
		instance = null;
	}

	/**
	 * Called by the login plugin with its result: login_state success (uname, uid, token,
	 * session) or an error.
	 */
	public static void loginFinish(String resultInfo) {
		try {
			JSONObject jo = new JSONObject(resultInfo);
			// For example,
			// {"login_state":"success","uname":"a","uid":"1","token":"t","session":"s"} sets the
			// current user a and saves "a". Other states change nothing here, and a missing key
			// throws JSONException, which is logged.
			if ("success".equals(jo.getString("login_state"))) {
				String name = jo.getString("uname");
				PaymentConstants.NOW_LOGIN_USER = new UserBean(name, jo.getString("uid"),
						jo.getString("token"), jo.getString("session"));
				instance.savedUserName = name;
				// The name is stored under user_name, where findUserData reads it on the next
				// start.
				PaymentSharedPerferenceUtil.getInstance(instance.context).putString(USER_NAME_KEY,
						name);
			}
		} catch (JSONException e) {
			PaymentLog.getInstance().E(TAG, e);
		}
		// The listener gets the raw result text in every case, including failures and malformed
		// JSON.
		instance.loginListener.onLoginFinish(resultInfo);
	}

	/**
	 * Called by the user center plugin (the float) when the user logs out there.
	 */
	public static void loginOutFinish(String resultInfo) {
		PaymentConstants.NOW_LOGIN_USER = null;
		instance.loginListener.onLoginOut(resultInfo);
		// Login reopens from the activity of the last getUsercenterApi call.
		if (instance.changeAccountAutoToLogin) {
			instance.usercenterApi.go2Login();
		}
	}

	/**
	 * Called by the pay plugin: code 1 paid, 0 not paid.
	 */
	public static void tradeFinish(String resultInfo, int code, Intent data) {
		// Forwarded unchanged; the listener decides what the code means.
		instance.tradeListener.onTradeFinish(resultInfo, code, data);
	}
}
