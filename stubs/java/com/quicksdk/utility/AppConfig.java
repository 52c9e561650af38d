/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The channel configuration, read from quicksdk.properties (stubs/resources). */
public class AppConfig {

	private static AppConfig instance;

	private final Properties config = new Properties();

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
			try (InputStreamReader in = new InputStreamReader(
					AppConfig.class.getResourceAsStream("/quicksdk.properties"),
					StandardCharsets.UTF_8)) {
				instance.config.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public String getConfigValue(String key) {
		return config.getProperty(key);
	}
}
