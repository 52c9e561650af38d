/*
 * Keeps plugin APKs in the app's private "plugins" directory, each named after the package its
 * manifest declares. install copies an APK in, getPluginVersion reads a stored APK back through
 * PluginApk, and loadClass searches all stored APKs at once, so a plugin must be installed before
 * its classes load. Each getInstance call builds a new manager, so instances share only the
 * directory's files.
 */
package com.pelvodex.plugin.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvodex.plugin.imp.PluginApk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import dalvik.system.DexClassLoader;

/**
 * Keeps the plugin APKs in the app's private plugin folder, one file per package, and loads and
 * starts their classes.
 */
public class PluginManager {

	private final Context context;
	private final File pluginDir;

	private PluginManager(Context context) {
		this.context = context;
		pluginDir = context.getDir("plugins", Context.MODE_PRIVATE);
	}

	public static PluginManager getInstance(Context context) {
		return new PluginManager(context.getApplicationContext());
	}

	/**
	 * Installs a plugin APK under the package name that its manifest gives, replacing an older one.
	 */
	public void install(InputStream apk) throws IOException {
		// The copy goes to a fixed temporary name first, because the final name is known only
		// after the manifest is read from the copied file.
		File tmp = new File(pluginDir, "install.tmp");
		try (InputStream in = apk) {
			Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// If the manifest has no package, PluginApk throws here and install.tmp stays in the
		// folder.
		String packageName = new PluginApk(tmp).packageName;
		// Android loads code only from read-only files.
		tmp.setReadOnly();
		Files.move(tmp.toPath(), new File(pluginDir, packageName + ".apk").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The versionName of the installed plugin, or null when it is not installed.
	 */
	public String getPluginVersion(String packageName) throws IOException {
		File apk = new File(pluginDir, packageName + ".apk");
		return apk.exists() ? new PluginApk(apk).versionName : null;
	}

	public Class<?> loadClass(String className) throws ClassNotFoundException {
		StringBuilder path = new StringBuilder();
		// Every .apk file joins one class path separated by File.pathSeparator, for example
		// "plugins/a.apk:plugins/b.apk" on Android. The app's own loader is the parent, so the
		// app's classes are found before the plugins' classes.
		for (File apk : pluginDir.listFiles()) {
			if (apk.getName().endsWith(".apk")) {
				path.append(path.length() == 0 ? "" : File.pathSeparator).append(apk);
			}
		}
		return new DexClassLoader(path.toString(), null, null, context.getClassLoader())
				.loadClass(className);
	}

	public void startActivity(Context from, String className, Bundle extras) {
		from.startActivity(new Intent().setClassName(from, className).putExtras(extras));
	}
}
