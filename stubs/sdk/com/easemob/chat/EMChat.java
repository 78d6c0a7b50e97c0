// Stand-in for the EaseMob chat SDK: holds the application context the chat service broadcasts with.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The stand-in broadcasts at once and keeps nothing back until the app is ready. */
	public void setAppInited() {
	}
}
