/*
 * Installs the plugins on a worker: the bundled ones, or, in PluginUpdateTask, the downloaded
 * updates. It then records the user-info and pay plugin versions on the application.
 * PLUGIN_INSTALLING tells other code, through PluginUtil.checkPluginInstall, that the install is
 * still running.
 */
package com.pelvodex.paymentmain.ui;

import com.pelvodex.paymentmain.util.PaymentConstants;
import com.pelvodex.paymentmain.util.PaymentLog;
import com.pelvodex.paymentmain.util.PluginUtil;

import java.io.IOException;

/**
 * Installs each bundled plugin (the app's assets) that is not installed yet, then reads the
 * installed versions. PLUGIN_INSTALLING is set from the task's creation until it ends.
 */
class PluginInstallTask implements Runnable {

	/**
	 * Package-private so that PluginUpdateTask can reach the plugin manager and the directories.
	 */
	final MMYApplication application;

	PluginInstallTask(MMYApplication application) {
		this.application = application;
		// Setting the flag in the constructor covers the gap before the thread actually runs.
		PaymentConstants.PLUGIN_INSTALLING = true;
	}

	@Override
	public void run() {
		try {
			install();
			// The versions are read only after install succeeds; after an IOException they keep
			// their earlier values.
			application.paymentuserinfo_version = application.pluginManager
					.getPluginVersion(PluginUtil.PaymentUserInfoPackageName);
			application.paymentpay_version = application.pluginManager
					.getPluginVersion(PluginUtil.PaymentPayPackageName);
		} catch (IOException e) {
			PaymentLog.getInstance().E("PluginInstallTask", e);
		} finally {
			// Cleared even when install fails, so waiters are not blocked forever.
			PaymentConstants.PLUGIN_INSTALLING = false;
		}
	}

	void install() throws IOException {
		for (String packageName : new String[] { PluginUtil.PaymentUserInfoPackageName,
				PluginUtil.PaymentPayPackageName }) {
			// A null version means not installed. The asset must be named after the package with
			// ".apk".
			if (application.pluginManager.getPluginVersion(packageName) == null) {
				application.pluginManager.install(application.getAssets().open(packageName + ".apk"));
			}
		}
	}
}
