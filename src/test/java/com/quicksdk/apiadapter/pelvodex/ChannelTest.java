/*
 * Runs one whole game session through the QuickSDK channel adapters under ChannelApplication:
 * init, failed and successful logins, the float across pause and resume, payments, logouts and
 * exit. ChannelExample.listen makes each notifier callback add one line to
 * ChannelExample.received, so every phase clears that list and compares it with the expected
 * sequence. The adapters are singletons sharing PaymentCenterInstance state, so the steps must run
 * in this order.
 */
package com.quicksdk.apiadapter.pelvodex;

import static com.pelvodex.paymentmain.ui.DemoApp.await;
import static com.pelvodex.paymentmain.ui.DemoApp.click;
import static com.pelvodex.paymentmain.ui.DemoApp.find;
import static com.pelvodex.paymentmain.ui.DemoApp.next;
import static com.pelvodex.paymentmain.ui.DemoApp.text;
import static com.pelvodex.paymentmain.ui.DemoApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelvodex.paymentmain.ui.PaymentCenterInstance;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentpay.MMYPayMain;
import com.pelvodex.paymentuserinfo.PaymentCenterLogin;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The adapters as the QuickSDK framework calls them, in one game session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelApplication.class)
public class ChannelTest {

	private final List<String> received = ChannelExample.received;
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	private void login(String name) throws Exception {
		UserAdapter.getInstance().login(game);
		PaymentCenterLogin login = next(PaymentCenterLogin.class);
		type(login, name);
		click(login, "登录");
	}

	@Test
	public void channelSession() throws Exception {
		PaymentCenterInstance.getInstance(RuntimeEnvironment.getApplication()).exit();
		ChannelExample.listen();
		SdkAdapter.getInstance().init(game);
		// Init completes asynchronously, so the test waits for isInited before logging in.
		await(SdkAdapter.getInstance()::isInited);

		UserAdapter.getInstance().login(game);
		next(PaymentCenterLogin.class).onBackPressed();
		// These show how the error text reaches the notifier. "no network" passes unchanged, an
		// empty error stays empty, and a missing error key gives the JSON lookup message "No value
		// for error".
		PaymentCenterInstance.loginFinish("{\"login_state\":\"failed\",\"error\":\"no network\"}");
		PaymentCenterInstance.loginFinish("{\"login_state\":\"failed\",\"error\":\"\"}");
		PaymentCenterInstance.loginFinish("{\"login_state\":\"failed\"}");
		login("player1");
		String uid = UserAdapter.getInstance().getUserInfo(game).getUID();
		assertEquals(Arrays.asList("init success", "login cancel", "login failed no network",
				"login failed ", "login failed No value for error", "login success player1 " + uid),
				received);

		assertNotNull(find(game, text("注销")));
		ActivityAdapter.getInstance().onPause(game);
		assertNull(find(game, text("注销")));
		ActivityAdapter.getInstance().onResume(game);
		assertNotNull(find(game, text("注销")));

		received.clear();
		// A pay with no order fails at once with an empty order ID.
		PayAdapter.getInstance().pay(game, "", "", null, null);
		UserAdapter.getInstance().setGameRoleInfo(game, ChannelExample.role("S1", "12"), false);
		GameRoleInfo role = ChannelExample.role("null", "Lv5");
		OrderInfo order = ChannelExample.order();
		// The order is made under the German locale, which writes decimals with a comma, yet the
		// price still arrives as "6.00". So the amount is formatted independently of the default
		// locale.
		Locale.setDefault(Locale.GERMANY);
		PayAdapter.getInstance().pay(game, "", "", order, role);
		Locale.setDefault(Locale.US);
		MMYPayMain pay = next(MMYPayMain.class);
		Intent asked = pay.getIntent();
		// Area and level come from the role given to setGameRoleInfo ("S1", "12" giving 12), not
		// from the role passed to pay, whose values are "null" and "Lv5".
		assertEquals(Arrays.asList("S1", 12, "player1", "6.00", "cp-1"),
				Arrays.asList(asked.getStringExtra("userArea"), asked.getIntExtra("userLevel", -1),
						asked.getStringExtra("userName"), asked.getStringExtra("productPrice"),
						asked.getStringExtra("orderId")));
		click(pay, "支付");
		MMYPayMain.paid = true;
		PayAdapter.getInstance().pay(game, "", "", order, role);
		click(next(MMYPayMain.class), "支付");
		MMYPayMain.paid = false;
		assertEquals(Arrays.asList("pay failed  充值失败 订单信息为空", "pay failed cp-1 支付失败 ",
				"pay success cp-1 extras"), received);

		received.clear();
		click(game, "注销");
		assertNull(UserAdapter.getInstance().getUserInfo(game));
		assertNull(find(game, text("注销")));
		UserAdapter.getInstance().logout(game);
		// A logout result without loginOutCode counts as a failure and is passed on as its raw
		// text "{}".
		PaymentCenterInstance.loginOutFinish("{}");
		// Runs the main-thread tasks posted so far, so anything the logout posted is done before
		// logging in again.
		shadowOf(Looper.getMainLooper()).idle();
		login("player2");
		uid = UserAdapter.getInstance().getUserInfo(game).getUID();
		UserAdapter.getInstance().logout(game);
		assertNull(PaymentConstants.NOW_LOGIN_USER);
		// With no user logged in, resuming the game opens the login screen again.
		ActivityAdapter.getInstance().onResume(game);
		next(PaymentCenterLogin.class);
		SdkAdapter.getInstance().exit(game);
		assertEquals(Arrays.asList("logout success", "logout success", "logout failed {}",
				"login success player2 " + uid, "logout success",
				"exit success"), received);
	}
}
