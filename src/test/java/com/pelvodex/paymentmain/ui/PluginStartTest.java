/*
 * Checks plugin start-up. The first start installs the bundled 1.0 plugins, downloads newer ones
 * into plugin_update, and raises the isPluginUpdate preference. The next onCreate installs the 1.1
 * plugins and clears both the folder and the flag. The tests poll with await, since this work
 * completes after onCreate returns.
 */
package com.pelvodex.paymentmain.ui;

import static com.pelvodex.paymentmain.ui.DemoApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.pelvodex.paymentmain.business.PluginFactory;
import com.pelvodex.paymentmain.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentmain.util.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

	private final MMYApplication app = (MMYApplication) RuntimeEnvironment.getApplication();
	private final File updateDir = app.getDir("plugin_update", Context.MODE_PRIVATE);

	private boolean updateReady() {
		return PaymentSharedPerferenceUtil.getInstance(app).getBoolean("isPluginUpdate", false);
	}

	@Test
	public void firstStartInstallsTheBundledPluginsAndDownloadsNewerOnesForTheNext() throws Exception {
		await(this::updateReady);
		assertEquals("1.0", app.paymentuserinfo_version);
		assertEquals("1.0", app.paymentpay_version);
		// One downloaded APK is expected per plugin: user-info and pay.
		assertEquals(2, updateDir.list().length);
		await(() -> "插件已更新，下次启动时生效".equals(ShadowToast.getTextOfLatestToast()));

		app.onCreate();
		// The second start applies the downloads, so both versions become 1.1, the flag goes
		// false, and the folder is emptied.
		await(() -> "1.1".equals(app.paymentpay_version) && !updateReady());
		assertEquals("1.1", app.paymentuserinfo_version);
		assertEquals(0, updateDir.list().length);
	}

	@Test
	public void unreachableServerLeavesEverythingAsItWas() throws Exception {
		await(this::updateReady);
		// The downloads and the flag are cleared first, so any file or flag seen afterwards could
		// only come from the failed fetch below.
		for (File apk : updateDir.listFiles()) {
			apk.delete();
		}
		PaymentSharedPerferenceUtil.getInstance(app).putBoolean("isPluginUpdate", false);

		PluginFactory.createPluginFactory(app).getPluginInfo("file:/nonexistent/plugins.json",
				new PluginInfoCallback(app));
		await(() -> ShadowLog.getLogsForTag("PaymentCenter").stream()
				.anyMatch(log -> log.msg.startsWith("plugin info not read")));
		assertFalse(updateReady());
		assertEquals(0, updateDir.list().length);
		// The installed pay plugin stays at the bundled 1.0.
		assertEquals("1.0", app.pluginManager.getPluginVersion(PluginUtil.PaymentPayPackageName));
	}
}
