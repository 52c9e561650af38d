/*
 * Click handler on the main screen's province views.
 */
package com.pelvodex.paymentmain.ui;

import android.view.View;

import com.dgsd.mrsj.pelvodex.R;

/**
 * The province image logs out; each province button pays for its own product.
 */
class ProvinceClickListener implements View.OnClickListener {

	/**
	 * The three arrays are indexed alike: tianjin_province_item at index 1 pays for PRODUCTS[1] at
	 * price "2.00".
	 */
	private static final int[] BUTTONS = { R.id.heibei_province_item, R.id.tianjin_province_item,
			R.id.shanxi1_province_item, R.id.neimenggu_province_item };
	private static final String[] PRODUCTS = { "河北礼包", "天津礼包", "山西礼包", "内蒙古礼包" };
	private static final String[] PRICES = { "1.00", "2.00", "5.00", "10.00" };

	private final MainActivity activity;

	ProvinceClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.province_item) {
			activity.logout();
			return;
		}
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				// The order id is "order" followed by the current milliseconds. The ids are
				// distinct, so at most one button matches.
				activity.usercenterApi.pay(activity, PRODUCTS[i], PRICES[i],
						"order" + System.currentTimeMillis());
			}
		}
	}
}
