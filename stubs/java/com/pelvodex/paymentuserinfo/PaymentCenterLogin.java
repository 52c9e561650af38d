/*
 * Stand-in for the login screen of the maker's user-info plugin APK, which is not in this
 * project: a name field and a login button.
 */
package com.pelvodex.paymentuserinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvodex.paymentmain.ui.PaymentCenterInstance;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PaymentCenterLogin extends Activity implements View.OnClickListener {

	private EditText nameField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("appName"));
		nameField = new EditText(this);
		nameField.setHint("用户名");
		nameField.setText(getIntent().getStringExtra("userName"));
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(title);
		layout.addView(nameField);
		layout.addView(login);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		String name = nameField.getText().toString().trim();
		if (name.isEmpty()) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> result = new HashMap<>();
		result.put("login_state", "success");
		result.put("uname", name);
		result.put("uid", Integer.toHexString(name.hashCode()));
		result.put("token", UUID.randomUUID().toString());
		result.put("session", UUID.randomUUID().toString());
		report(result);
	}

	@Override
	public void onBackPressed() {
		Map<String, String> result = new HashMap<>();
		result.put("login_state", "cancel");
		result.put("error", "cancel_login");
		report(result);
	}

	private void report(Map<String, String> result) {
		finish();
		PaymentCenterInstance.loginFinish(new JSONObject(result).toString());
	}
}
