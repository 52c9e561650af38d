/*
 * Reads the APK as a zip, decodes its binary AndroidManifest.xml to XML text with ManifestDecoder,
 * and takes the package name and versionName from that text with regular expressions.
 */
package com.pelvodex.plugin.imp;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The package name and version of a plugin APK, read from its decoded manifest.
 */
public class PluginApk {

	/**
	 * The leading space makes the match start at a whole attribute name, so an attribute whose
	 * name only ends in "package" is not taken.
	 */
	private static final Pattern PACKAGE = Pattern.compile(" package=\"([^\"]*)\"");
	private static final Pattern VERSION = Pattern.compile(" android:versionName=\"([^\"]*)\"");

	public final String packageName;
	public final String versionName;

	public PluginApk(File apk) throws IOException {
		String manifest;
		try (ZipFile zip = new ZipFile(apk)) {
			ZipEntry entry = zip.getEntry("AndroidManifest.xml");
			if (entry == null) {
				throw new IOException("No manifest in " + apk);
			}
			manifest = ManifestDecoder.decodeManifest(zip, entry);
		}
		Matcher packageMatcher = PACKAGE.matcher(manifest);
		if (!packageMatcher.find()) {
			throw new IOException("No package in " + apk);
		}
		packageName = packageMatcher.group(1);
		Matcher versionMatcher = VERSION.matcher(manifest);
		// A missing versionName gives null, while a missing package fails the constructor with an
		// IOException.
		versionName = versionMatcher.find() ? versionMatcher.group(1) : null;
	}
}
