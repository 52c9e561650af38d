/*
 * Application subclass that, when created, stores its context in a static field, gets the
 * PluginManager singleton and starts one background thread that either installs or updates
 * plugins, depending on a saved "isPluginUpdate" flag. It then asks PluginFactory for plugin
 * information from the server URL; the task threads, the handler callback and the info callback
 * each receive this instance.
 */
package com.pelvodex.paymentmain.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.pelvodex.paymentmain.business.PluginFactory;
import com.pelvodex.paymentmain.util.PaymentServerInterface;
import com.pelvodex.paymentmain.util.PaymentSharedPerferenceUtil;
import com.pelvodex.plugin.manager.PluginManager;

public class MMYApplication extends Application {

	String paymentuserinfo_version;
	String paymentpay_version;
	Handler handler;
	public PluginManager pluginManager;

	public MMYApplication() {
		// The handler is built in the constructor, so it exists before onCreate calls init.
		handler = new Handler(new HandlerCallback(this));
	}

	public static Context context;

	private void init(Context context) {
		// The static field is only set here, so reads of MMYApplication.context before onCreate
		// see null.
		this.context = context;
		pluginManager = PluginManager.getInstance(this.context);
		PaymentSharedPerferenceUtil payment = PaymentSharedPerferenceUtil
				.getInstance(context);
		// The flag defaults to false, so on a first run with no saved value the install task is
		// chosen.
		boolean isPluginUpdate = payment.getBoolean("isPluginUpdate", false);
		if (!isPluginUpdate) {
			Thread thread = new Thread(new PluginInstallTask(this));
			thread.start();
		} else {
			Thread pluginUpdateThread = null;
			try {
				pluginUpdateThread = new Thread(new PluginUpdateTask(this));
				pluginUpdateThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This runs right after the thread starts and does not wait for the install or update task
		// to finish.
		checkPluginUpdate();
	}

	public void checkPluginUpdate() {
		PluginFactory pluginFactory = PluginFactory
				.createPluginFactory(context);
		pluginFactory.getPluginInfo(
				PaymentServerInterface.PELVODEX_PLUGINS_URL,
				new PluginInfoCallback(this));
	}

	@Override
	public void onCreate() {
		init(this);
	}
}
