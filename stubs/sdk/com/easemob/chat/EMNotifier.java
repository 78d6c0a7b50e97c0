// Stand-in for the EaseMob chat SDK: new-message alert (sound and vibration on a device).
package com.easemob.chat;

import android.content.Context;

public class EMNotifier {
	private static final EMNotifier instance = new EMNotifier();

	public static EMNotifier getInstance(Context context) {
		return instance;
	}

	/** The stand-in makes no sound. */
	public void notifyOnNewMsg() {
	}
}
