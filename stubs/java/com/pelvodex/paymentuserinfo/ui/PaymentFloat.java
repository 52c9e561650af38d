/*
 * Stand-in for the float of the maker's user-info plugin APK, which is not in this project: a
 * button on the activity that logs the user out from the plugin side.
 */
package com.pelvodex.paymentuserinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvodex.paymentmain.ui.PaymentCenterInstance;
import com.pelvodex.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentmain.vo.UserBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PaymentFloat implements PaymentFloatInteface, View.OnClickListener {

	private final Activity activity;
	private final Button button;

	public PaymentFloat(Context context) {
		activity = (Activity) context;
		button = new Button(context);
		button.setText("注销");
		button.setOnClickListener(this);
	}

	@Override
	public void show() {
		activity.addContentView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void close() {
		if (button.getParent() != null) {
			((ViewGroup) button.getParent()).removeView(button);
		}
	}

	@Override
	public void onClick(View v) {
		UserBean user = PaymentConstants.NOW_LOGIN_USER;
		Map<String, String> result = new HashMap<>();
		result.put("loginOutCode", user == null ? "failed" : "success");
		if (user != null) {
			result.put("uid", user.getUid());
			result.put("uname", user.getName());
		}
		PaymentCenterInstance.loginOutFinish(new JSONObject(result).toString());
	}
}
