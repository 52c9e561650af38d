/*
 * Drives the channel adapter through a game's life cycle under Robolectric and records every
 * QuickSDK notifier call. listen must run first, because it installs the notifiers and clears the
 * record. run then calls the adapters in this order: init, login, role, pay, pause and resume,
 * logout, exit, destroy. It reuses DemoApp's helpers to act on the login and pay screens that the
 * adapter opens. Each notice goes both to the console and to received.
 */
package com.quicksdk.apiadapter.pelvodex;

import static com.pelvodex.paymentmain.ui.DemoApp.click;
import static com.pelvodex.paymentmain.ui.DemoApp.next;
import static com.pelvodex.paymentmain.ui.DemoApp.type;

import android.app.Activity;

import com.pelvodex.paymentmain.ui.DemoApp;
import com.pelvodex.paymentpay.MMYPayMain;
import com.pelvodex.paymentuserinfo.PaymentCenterLogin;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The QuickSDK framework's part, with ChannelApplication as the app: it drives the channel
 * adapter and prints what each notifier receives. Start: mvn test -Dtest=ChannelExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelApplication.class)
public class ChannelExample {

	/** What the notifiers received, in order. */
	public static final List<String> received = new ArrayList<>();

	public static void listen() {
		// received is static, so it is cleared here; otherwise notices from an earlier run would
		// stay.
		received.clear();
		// Each setter returns the QuickSDK instance, which lets the notifiers chain. The callbacks
		// only format a notice and pass it to receive.
		QuickSDK.getInstance().setInitNotifier(() -> receive("init success"))
				.setExitNotifier(() -> receive("exit success"))
				.setLoginNotifier(new QuickSDK.LoginNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						receive("login success " + userInfo.getUserName() + " " + userInfo.getUID());
					}

					@Override
					public void onCancel() {
						receive("login cancel");
					}

					@Override
					public void onFailed(String message, String trace) {
						receive("login failed " + message);
					}
				}).setLogoutNotifier(new QuickSDK.LogoutNotifier() {
					@Override
					public void onSuccess() {
						receive("logout success");
					}

					@Override
					public void onFailed(String message, String trace) {
						receive("logout failed " + message);
					}
				}).setPayNotifier(new QuickSDK.PayNotifier() {
					@Override
					public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
						receive("pay success " + cpOrderID + " " + extrasParams);
					}

					@Override
					public void onFailed(String cpOrderID, String message, String trace) {
						receive("pay failed " + cpOrderID + " " + message + " " + trace);
					}
				});
	}

	public static GameRoleInfo role(String serverName, String level) {
		GameRoleInfo role = new GameRoleInfo();
		role.setServerName(serverName);
		role.setGameRoleLevel(level);
		return role;
	}

	/**
	 * Fixed order values. cp-1 and extras come back in the pay success notice, so a successful
	 * payment prints "pay success cp-1 extras".
	 */
	public static OrderInfo order() {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-1");
		order.setGoodsName("60元宝");
		order.setAmount(6);
		order.setExtrasParams("extras");
		return order;
	}

	/**
	 * Printing and recording together lets both the console and await see the same notices.
	 */
	private static void receive(String notice) {
		System.out.println("notifier: " + notice);
		received.add(notice);
	}

	@Test
	public void run() throws Exception {
		listen();
		// The game activity here is a plain Activity with no layout, and every adapter call gets
		// it.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityAdapter.getInstance().onApplicationInit(game.getApplication());
		ActivityAdapter.getInstance().onCreate(game);
		SdkAdapter.getInstance().init(game);
		System.out.println("channel SDK " + SdkAdapter.getInstance().getChannelSdkVersion() + "."
				+ SdkAdapter.getInstance().getSdkSubVersion() + ", extend function 1: "
				+ ExtendAdapter.getInstance().isFunctionSupported(1));
		// Login waits until the init notice has arrived; without this wait, a late init could come
		// after the login screen opens.
		DemoApp.await(() -> received.contains("init success"));
		UserAdapter.getInstance().login(game);
		PaymentCenterLogin login = next(PaymentCenterLogin.class);
		type(login, "player1");
		click(login, "登录");
		GameRoleInfo role = role("S1", "12");
		UserAdapter.getInstance().setGameRoleInfo(game, role, false);
		// The two empty strings are passed as they are; the amount and the ids come from order().
		PayAdapter.getInstance().pay(game, "", "", order(), role);
		// The adapter's pay opened the pay screen, and the click on the pay button there confirms
		// the payment.
		click(next(MMYPayMain.class), "支付");
		ActivityAdapter.getInstance().onPause(game);
		ActivityAdapter.getInstance().onResume(game);
		UserAdapter.getInstance().logout(game);
		SdkAdapter.getInstance().exit(game);
		ActivityAdapter.getInstance().onDestroy(game);
	}
}
