/*
 * Shows JavaScript alerts from the VIP page in the app's message dialog. result.cancel() is called
 * at once, so the script continues without waiting for the dialog to close.
 */
package com.garravex.matongenglish.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garravex.matongenglish.util.DialogHelper;

class VipChromeClient extends WebChromeClient {
	final VipActivity activity;

	VipChromeClient(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		DialogHelper.createMessageDialog(activity.activity, "", message).show();
		result.cancel();
		return true;
	}
}
