/*
 * Stand-in for the QuickSDK framework, which is not in this project: only what the channel
 * adapter in com.quicksdk.apiadapter.pelvodex calls.
 */
package com.quicksdk.ex;

/** The framework step an error is reported for. */
public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT
}
