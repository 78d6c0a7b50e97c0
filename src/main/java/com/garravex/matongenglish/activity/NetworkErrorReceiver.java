/*
 * Broadcast receiver that reacts to connectivity changes by showing or hiding the BaseActivity's
 * network error bar.
 */
package com.garravex.matongenglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garravex.matongenglish.util.Logger;

class NetworkErrorReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	NetworkErrorReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.verbose(activity.TAG, "network onReceive  " + action);
		// Any other action is only logged.
		if (action
				.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// Only a non-null active network that reports itself available hides the bar; no
			// active network or an unavailable one shows it.
			if (netInfo != null && netInfo.isAvailable()) {
				activity.hideNetworkError();
			} else {
				activity.showNetworkError();
			}
		}
	}
}
