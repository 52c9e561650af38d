/*
 * Reads and writes the payment_center preferences of the app.
 */
package com.pelvodex.paymentmain.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PaymentSharedPerferenceUtil {

	private final SharedPreferences preferences;

	private PaymentSharedPerferenceUtil(Context context) {
		preferences = context.getSharedPreferences("payment_center", Context.MODE_PRIVATE);
	}

	public static PaymentSharedPerferenceUtil getInstance(Context context) {
		// Returns a new wrapper on each call, but all wrappers share the same preferences file, so
		// values are seen across them.
		return new PaymentSharedPerferenceUtil(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply updates memory at once and writes to disk later, so a following get already sees
		// the value.
		preferences.edit().putBoolean(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
