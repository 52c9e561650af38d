/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.ex;

public class ExUtils {

	public static void printThrowableInfo(Throwable throwable) {
		throwable.printStackTrace();
	}
}
