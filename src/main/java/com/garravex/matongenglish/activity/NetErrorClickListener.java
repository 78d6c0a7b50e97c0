/*
 * Holds its BaseActivity and uses it as the context for starting the system wireless settings
 * intent.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 点击网络错误提示条,打开系统的网络设置
 */
class NetErrorClickListener implements View.OnClickListener {
	final BaseActivity activity;

	NetErrorClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
