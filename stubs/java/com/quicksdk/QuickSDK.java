/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk;

import com.quicksdk.entity.UserInfo;

/**
 * Holds the game's notifiers, which the channel adapter reports to.
 */
public class QuickSDK {

	private static final QuickSDK instance = new QuickSDK();

	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return instance;
	}

	public interface InitNotifier {
		void onSuccess();
	}

	public interface LoginNotifier {
		void onSuccess(UserInfo userInfo);

		void onCancel();

		void onFailed(String message, String trace);
	}

	public interface LogoutNotifier {
		void onSuccess();

		void onFailed(String message, String trace);
	}

	public interface PayNotifier {
		void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

		void onFailed(String cpOrderID, String message, String trace);
	}

	public interface ExitNotifier {
		void onSuccess();
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public QuickSDK setInitNotifier(InitNotifier initNotifier) {
		this.initNotifier = initNotifier;
		return this;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public QuickSDK setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
		return this;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier logoutNotifier) {
		this.logoutNotifier = logoutNotifier;
		return this;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public QuickSDK setPayNotifier(PayNotifier payNotifier) {
		this.payNotifier = payNotifier;
		return this;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public QuickSDK setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
		return this;
	}
}
