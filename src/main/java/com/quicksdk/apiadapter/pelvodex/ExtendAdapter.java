/*
 * Reports that no extended function is supported, whatever the id, and answers every function call
 * with null instead of a result.
 */
package com.quicksdk.apiadapter.pelvodex;

import android.app.Activity;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {

	public static IExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public boolean isFunctionSupported(int funId) {

		return false;
	}

	@Override
	public String callFunction(Activity activity, int funId) {

		return null;
	}

	private static class AdapterHolder {

		static ExtendAdapter instance = new ExtendAdapter();
	}

}
