/*
 * Demo screen shown after login that sends clicks from a province image and four buttons to one
 * shared listener, shows a floating user-center widget and reports payment results as toasts.
 * onCreate fills paymentCenter, usercenterApi and floatInterface, which onResume, onDestroy,
 * logout and onTradeFinish then use directly, so it has to run first.
 */
package com.pelvodex.paymentmain.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dgsd.mrsj.pelvodex.R;
import com.pelvodex.paymentmain.business.onTradeListener;
import com.pelvodex.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentmain.vo.UserBean;

public class MainActivity extends Activity implements onTradeListener {
	private PaymentCenterInstance paymentCenter = null;
	PaymentUsercenterContro usercenterApi = null;
	ImageView provinceImage = null;
	Button tianjinButton = null;
	Button shanxiButton = null;
	Button neimengguButton = null;
	Button heibeiButton = null;
	private PaymentFloatInteface floatInterface;

	/**
	 * A single listener, built with this activity, handles clicks from all five province views
	 * wired in initViews.
	 */
	private View.OnClickListener clickListener = new ProvinceClickListener(this);

	private void initViews() {

		provinceImage = (ImageView) findViewById(R.id.province_item);
		heibeiButton = (Button) findViewById(R.id.heibei_province_item);
		tianjinButton = (Button) findViewById(R.id.tianjin_province_item);
		shanxiButton = (Button) findViewById(R.id.shanxi1_province_item);
		neimengguButton = (Button) findViewById(R.id.neimenggu_province_item);

		provinceImage.setOnClickListener(clickListener);
		heibeiButton.setOnClickListener(clickListener);
		tianjinButton.setOnClickListener(clickListener);
		shanxiButton.setOnClickListener(clickListener);
		neimengguButton.setOnClickListener(clickListener);
	}

	/**
	 * 注销账号 退出登录
	 */
	final void logout() {
		// The current user comes from PaymentConstants.NOW_LOGIN_USER; only its name is sent, and
		// the outcome arrives in LogoutCallback.
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		usercenterApi.loginOut(MainActivity.this, user.getName(),
				new LogoutCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.demo_welcome);

		paymentCenter = PaymentCenterInstance.getInstance(this);
		// Registering this activity as trade listener is what routes payment results into
		// onTradeFinish.
		paymentCenter.setTradeListener(this);
		usercenterApi = paymentCenter.getUsercenterApi(this);

		initViews();
		floatInterface = paymentCenter.createFloat();
		floatInterface.show();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The float widget is closed before the payment center is finished and exited.
		floatInterface.close();
		paymentCenter.finish();
		paymentCenter.exit();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Login is checked on every resume, including the one that follows onCreate.
		usercenterApi.checkLogin();
	}

	@Override
	public void onTradeFinish(String resultInfo, int code, Intent data) {

		// Four values are read from the result extras, but only the product name and price appear
		// in the messages.
		Bundle extras = data.getExtras();
		String orderId = extras.getString("orderId");
		String productName = extras.getString("productName");
		String productPrice = extras.getString("productPrice");
		String productDesc = extras.getString("productDesc");
		// Code 1 refreshes the user state and then shows a success toast, code 0 shows a failure
		// toast, and any other code shows nothing.
		if (code == 1) {
			usercenterApi.checkUserState(this);

			Toast.makeText(this, productName + "支付成功 支付金额:" + productPrice,
					Toast.LENGTH_SHORT).show();
		} else if (code == 0) {
			Toast.makeText(this, productName + "支付失败 支付金额:" + productPrice,
					Toast.LENGTH_SHORT).show();
		}
	}
}
