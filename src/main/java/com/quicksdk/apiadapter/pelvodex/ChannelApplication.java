/*
 * Subclasses the channel SDK's MMYApplication without adding or overriding any behavior.
 */
package com.quicksdk.apiadapter.pelvodex;

import com.pelvodex.paymentmain.ui.MMYApplication;

public class ChannelApplication extends MMYApplication {

}
