/*
 * Stand-in for the pay screen of the maker's pay plugin APK, which is not in this project. It
 * takes no money: it answers unpaid (code 0) unless a test's own call sets paid.
 */
package com.pelvodex.paymentpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentmain.ui.PaymentCenterInstance;

public class MMYPayMain extends Activity implements View.OnClickListener {

	/** Set by tests only. */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView product = new TextView(this);
		product.setText(getIntent().getStringExtra("productName") + " "
				+ getIntent().getStringExtra("productPrice"));
		Button pay = new Button(this);
		pay.setText("支付");
		pay.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(product);
		layout.addView(pay);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent().putExtras(getIntent());
		data.putExtra("productDesc", getIntent().getStringExtra("productName") + " ("
				+ getIntent().getStringExtra("userArea") + ")");
		finish();
		PaymentCenterInstance.tradeFinish(paid ? "paid" : "unpaid", paid ? 1 : 0, data);
	}
}
