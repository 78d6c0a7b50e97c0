// Stand-in for the EaseMob chatuidemo helper: the chat settings and the chat account, kept in SharedPreferences.
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

public class DemoHXSDKModel {
	private final SharedPreferences preferences;

	DemoHXSDKModel(Context context) {
		preferences = context.getSharedPreferences("hx_sdk", Context.MODE_PRIVATE);
	}

	public void setSettingMsgSpeaker(boolean speaker) {
		preferences.edit().putBoolean("setting_msg_speaker", speaker).commit();
	}

	String getHXId() {
		return preferences.getString("hx_id", null);
	}

	void setHXId(String hxId) {
		preferences.edit().putString("hx_id", hxId).commit();
	}

	String getPassword() {
		return preferences.getString("hx_password", null);
	}

	void setPassword(String password) {
		preferences.edit().putString("hx_password", password).commit();
	}
}
