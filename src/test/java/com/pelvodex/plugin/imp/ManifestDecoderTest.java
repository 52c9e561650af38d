/*
 * Decodes the binary manifest of the built pay plugin APK, checks the resulting XML line by line,
 * and then reads the same APK through PluginApk. The APK must already exist under target/server.
 */
package com.pelvodex.plugin.imp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.util.zip.ZipFile;

public class ManifestDecoderTest {

	private static final File APK = new File("target/server/com.pelvodex.paymentpay.apk");

	@Test
	public void decodesAnAaptBuiltManifest() throws Exception {
		String manifest;
		try (ZipFile zip = new ZipFile(APK)) {
			manifest = ManifestDecoder.decodeManifest(zip, zip.getEntry("AndroidManifest.xml"));
		}
		String[] lines = manifest.split("\n");
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>", lines[0]);
		assertEquals("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " android:versionName=\"1.1\" android:compileSdkVersion=\"29\"", lines[1].substring(0, 125));
		assertEquals("\t<uses-sdk android:minSdkVersion=\"26\">", lines[2]);
		assertEquals("\t</uses-sdk>", lines[3]);
		assertEquals("</manifest>", lines[4]);

		PluginApk apk = new PluginApk(APK);
		assertEquals("com.pelvodex.paymentpay", apk.packageName);
		assertEquals("1.1", apk.versionName);
	}
}
