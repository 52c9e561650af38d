/*
 * Entry screen that configures the shared PaymentCenterInstance with an app key, a game name and a
 * sample user, registers itself as login listener and requests stored user data. Login results
 * arrive as JSON strings in onLoginFinish. On "success" it logs the user, starts MainActivity and
 * finishes itself. Logout results in onLoginOut are only logged.
 */
package com.pelvodex.paymentmain.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.dgsd.mrsj.pelvodex.R;
import com.pelvodex.paymentmain.business.onLoginListener;
import com.pelvodex.paymentmain.util.PaymentLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity implements onLoginListener {
	PaymentCenterInstance paymentCenter = null;
	Context activityContext;
	private Button monthButton = null;

	private void initViews() {


		monthButton = (Button) findViewById(R.id.payeco_month);
		monthButton.setOnClickListener(new MonthClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Finishing this screen also finishes the payment center, after the activity itself is
		// finished.
		paymentCenter.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activityContext = this;
		// The layout comes from a different R class than the one used for the view ids in
		// initViews.
		setContentView(com.mrsj.dgsd.R.layout.qk_game_view_loading);
		paymentCenter = PaymentCenterInstance.getInstance(this);
		paymentCenter.initial("YOUR_APP_KEY",
				"火影忍者");
		paymentCenter.setUserArea("A区");
		paymentCenter.setUserName("漩涡鸣人");
		paymentCenter.setUserLevel(99);
		paymentCenter.setTestMode(true);
		paymentCenter.setListeners(this);


		paymentCenter.setChangeAccountAutoToLogin(true);

		initViews();
		// The callback receives this activity so it can act on the stored user data it finds.
		paymentCenter.findUserData(new FindUserDataCallback(this));
	}

	@Override
	public void onLoginFinish(String resultInfo) {
		try {
			// A null result is ignored, and a missing key makes getString throw a JSONException,
			// which the catch below logs.
			if (resultInfo != null) {
				JSONObject jo = new JSONObject(resultInfo);
				String loginState = jo
						.getString("login_state");
				if (loginState != null
						&& loginState
								.equals("success")) {
					String uname = jo.getString("uname");
					String uid = jo.getString("uid");
					// The token and session values are read but not kept, so the success path
					// still requires both keys to be present.
					jo.getString("token");
					jo.getString("session");

					PaymentLog.getInstance().d(
							"uid>>" + uid + "uname>>" + uname + "成功");

					Intent intent = new Intent(this,MainActivity.class);
					startActivity(intent);
					finish();

				} else {
					// On any state other than "success" the error is read, and only "cancel_login"
					// is logged.
					String error = jo
							.getString("error");

					// 用户取消登录
					if (error != null && error.trim().length() > 0
							&& error.equals("cancel_login")) {
						PaymentLog.getInstance().d("login_failed:" + error);
					}
				}

			}
		} catch (JSONException e) {
			PaymentLog.getInstance().E("WelcomeActivity", e);
		}
	}

	@Override
	public void onLoginOut(String resultInfo) {
		try {
			// Both branches only log; the uid and uname keys are read only when loginOutCode is
			// "success".
			JSONObject jo = new JSONObject(resultInfo);
			String loginOutCode = jo.getString("loginOutCode");

			if (loginOutCode.equals("success")) {
				String uid = jo.getString("uid");
				String uname = jo.getString("uname");

				PaymentLog.getInstance().d(
						"注销帐号:" + uname + "成功噢>>" + resultInfo + " uid:" + uid);
			} else {
				PaymentLog.getInstance().d("注销失败噢>>" + resultInfo);
			}
		} catch (JSONException e) {
			PaymentLog.getInstance().E("WelcomeActivity", e);
		}
	}
}
