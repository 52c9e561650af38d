/*
 * Handles the plugin server's answer by comparing each listed plugin version with the installed
 * one. It downloads every differing APK into the private plugin_update directory and names each
 * file after its package. When anything was downloaded, it sets isPluginUpdate and sends message 0
 * to the application's handler, which shows the update toast. The downloads block this thread.
 */
package com.pelvodex.paymentmain.ui;

import android.content.Context;

import com.pelvodex.paymentmain.business.PluginFactory;
import com.pelvodex.paymentmain.business.ResponseCallBack;
import com.pelvodex.paymentmain.util.PaymentLog;
import com.pelvodex.paymentmain.util.PaymentServerInterface;
import com.pelvodex.paymentmain.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentmain.util.PluginUtil;

import org.json.JSONObject;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

/**
 * Takes the plugin server's answer, {package: {version, url}}: once the install has ended,
 * downloads each plugin whose version differs from the installed one, for the next start.
 */
class PluginInfoCallback implements ResponseCallBack {

	/**
	 * PluginUpdateTask installs from the same directory.
	 */
	static final String UPDATE_DIR = "plugin_update";

	private final MMYApplication application;

	PluginInfoCallback(MMYApplication application) {
		this.application = application;
	}

	@Override
	public void onSuccess(Object result) {
		// Comparing before the bundled install ends could find no installed version and download
		// again.
		PluginUtil.checkPluginInstall();
		try {
			JSONObject plugins = new JSONObject((String) result);
			File updateDir = application.getDir(UPDATE_DIR, Context.MODE_PRIVATE);
			boolean downloaded = false;
			for (Iterator<String> names = plugins.keys(); names.hasNext();) {
				String packageName = names.next();
				JSONObject plugin = plugins.getJSONObject(packageName);
				// A plugin that is not installed has a null version, which never equals the listed
				// one, so it is downloaded.
				if (!plugin.getString("version").equals(
						application.pluginManager.getPluginVersion(packageName))) {
					URL url = new URL(new URL(PaymentServerInterface.PELVODEX_PLUGINS_URL),
							plugin.getString("url"));
					PluginFactory.createPluginFactory(application).download(url,
							new File(updateDir, packageName + ".apk"));
					downloaded = true;
				}
			}
			// Nothing is flagged or announced when every version matched.
			if (downloaded) {
				PaymentSharedPerferenceUtil.getInstance(application).putBoolean("isPluginUpdate",
						true);
				application.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Any failure ends the loop and skips the flag; files downloaded before it stay in the
			// directory.
			PaymentLog.getInstance().E("PluginInfoCallback", e);
		}
	}

	@Override
	public void onFail(Object error) {
		PaymentLog.getInstance().d("plugin info not read: " + error);
	}
}
