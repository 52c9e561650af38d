/*
 * Fetches plugin information and plugin APK files over plain URL streams. Information arrives
 * through a callback on a new thread, while downloads block the caller.
 */
package com.pelvodex.paymentmain.business;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

/**
 * Talks to the plugin server: the plugin information and the plugin APKs.
 */
public class PluginFactory {

	/**
	 * The context is unused, and each call returns a new factory.
	 */
	public static PluginFactory createPluginFactory(Context context) {
		return new PluginFactory();
	}

	/**
	 * Reads the URL on its own thread; the JSON text goes to onSuccess, the error to onFail.
	 */
	public void getPluginInfo(final String url, final ResponseCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json;
				try (InputStream in = new URL(url).openStream()) {
					// The \A delimiter reads the whole stream as one token. An empty response
					// throws NoSuchElementException, which goes to onFail.
					json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					callBack.onFail(e);
					return;
				}
				// onSuccess is outside the try, so an exception in the callback is not reported as
				// onFail; both callbacks run on this worker thread.
				callBack.onSuccess(json);
			}
		}).start();
	}

	public void download(URL url, File file) throws IOException {
		try (InputStream in = url.openStream()) {
			// An existing file is overwritten.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
