/*
 * Handler callback that shows the plugin-update toast on the application context.
 */
package com.pelvodex.paymentmain.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * On the main thread: tells the user that a plugin update is ready for the next start.
 */
class HandlerCallback implements Handler.Callback {

	private final MMYApplication application;

	HandlerCallback(MMYApplication application) {
		this.application = application;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Toast.makeText(application, "插件已更新，下次启动时生效", Toast.LENGTH_LONG).show();
		// Every message gets the toast whatever its contents, and returning true stops the Handler
		// from handling it itself.
		return true;
	}
}
