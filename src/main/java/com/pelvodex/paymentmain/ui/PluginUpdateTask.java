/*
 * Installs the APK files that PluginInfoCallback downloaded, deleting each one after it is
 * installed, and then clears isPluginUpdate.
 */
package com.pelvodex.paymentmain.ui;

import android.content.Context;

import com.pelvodex.paymentmain.util.PaymentSharedPerferenceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Installs the plugin updates that PluginInfoCallback downloaded, then clears isPluginUpdate.
 */
class PluginUpdateTask extends PluginInstallTask {

	PluginUpdateTask(MMYApplication application) {
		super(application);
	}

	@Override
	void install() throws IOException {
		// Every file in the update directory is installed, whatever its name.
		for (File apk : application.getDir(PluginInfoCallback.UPDATE_DIR, Context.MODE_PRIVATE)
				.listFiles()) {
			application.pluginManager.install(new FileInputStream(apk));
			// Deleting the file keeps the next run from installing it again.
			apk.delete();
		}
		// Reached only when every file was installed; after an IOException the flag stays set and
		// the remaining files stay.
		PaymentSharedPerferenceUtil.getInstance(application).putBoolean("isPluginUpdate", false);
	}
}
