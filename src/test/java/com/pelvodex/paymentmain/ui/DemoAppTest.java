/*
 * Drives the demo payment app under Robolectric from the welcome screen through the plugin login
 * screen, the main screen's province buttons, the pay screen, and logout. The DemoApp helpers take
 * the next started activity and click or type into views by their text. State lives in statics
 * shared across tests (PaymentConstants.NOW_LOGIN_USER and MMYPayMain.paid), so each test first
 * calls exit() and finally resets paid.
 */
package com.pelvodex.paymentmain.ui;

import static com.pelvodex.paymentmain.ui.DemoApp.click;
import static com.pelvodex.paymentmain.ui.DemoApp.field;
import static com.pelvodex.paymentmain.ui.DemoApp.find;
import static com.pelvodex.paymentmain.ui.DemoApp.next;
import static com.pelvodex.paymentmain.ui.DemoApp.text;
import static com.pelvodex.paymentmain.ui.DemoApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dgsd.mrsj.pelvodex.R;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentpay.MMYPayMain;
import com.pelvodex.paymentuserinfo.PaymentCenterLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

	@Before
	public void forgetTheLastTest() {
		// The PaymentCenterInstance is shared across tests, so whatever the previous test left is
		// ended first.
		PaymentCenterInstance.getInstance(RuntimeEnvironment.getApplication()).exit();
	}

	@After
	public void unpaid() {
		// paid is static and decides the pay stub's answer, so if it stayed true the next test's
		// payments would succeed.
		MMYPayMain.paid = false;
	}

	private static boolean logged(String start) {
		return ShadowLog.getLogsForTag("PaymentCenter").stream().anyMatch(log -> log.msg.startsWith(start));
	}

	private static MainActivity loginToMain() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		PaymentCenterLogin login = next(PaymentCenterLogin.class);
		type(login, "漩涡鸣人");
		click(login, "登录");
		return next(MainActivity.class);
	}

	@Test
	public void welcomeAsksForLoginUntilANameIsGiven() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		PaymentCenterLogin login = next(PaymentCenterLogin.class);
		click(login, "登录");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		login.onBackPressed();
		// Backing out of login must log the cancel and start no new activity.
		assertTrue(logged("login_failed:cancel_login"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		click(welcome, "登录");
		login = next(PaymentCenterLogin.class);
		type(login, "漩涡鸣人");
		click(login, "登录");
		next(MainActivity.class);
		assertEquals("漩涡鸣人", PaymentConstants.NOW_LOGIN_USER.getName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void eachProvincePaysForItsProduct() throws Exception {
		MainActivity main = loginToMain();
		click(main, "河北");
		click(next(MMYPayMain.class), "支付");
		// With paid false, the first province's product fails at its price of 1.00. Setting paid
		// then makes the second province's product succeed at 2.00.
		assertEquals("河北礼包支付失败 支付金额:1.00", ShadowToast.getTextOfLatestToast());

		MMYPayMain.paid = true;
		click(main, "天津");
		click(next(MMYPayMain.class), "支付");
		assertEquals("天津礼包支付成功 支付金额:2.00", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void provinceImageLogsOut() throws Exception {
		MainActivity main = loginToMain();
		// A logout for a name other than the logged-in user gives the failure toast and keeps the
		// session, which the image click below then ends.
		main.usercenterApi.loginOut(main, "someone else", new LogoutCallback(main));
		assertEquals("注销失败", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.province_item).performClick();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertNull(PaymentConstants.NOW_LOGIN_USER);
		next(WelcomeActivity.class);
	}

	@Test
	public void floatLogoutReachesTheListenerAndLoginOpensAgain() throws Exception {
		MainActivity main = loginToMain();
		click(main, "注销");
		assertNull(PaymentConstants.NOW_LOGIN_USER);
		assertTrue(logged("注销帐号:漩涡鸣人成功"));
		PaymentCenterLogin login = next(PaymentCenterLogin.class);
		// After a logout from the float, the login screen opens again with the last name already
		// filled in.
		assertEquals("漩涡鸣人", field(login).getText().toString());

		// With no one logged in, onResume opens the login screen again, and onDestroy removes the
		// float's logout button.
		main.onResume();
		next(PaymentCenterLogin.class);
		main.onDestroy();
		assertNull(find(main, text("注销")));
	}
}
