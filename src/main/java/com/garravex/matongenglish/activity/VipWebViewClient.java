package com.garravex.matongenglish.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes every link the VIP web page opens to VipActivity.handleUrl and returns true, so the
 * WebView never loads those URLs itself.
 */
class VipWebViewClient extends WebViewClient {
	final VipActivity activity;

	VipWebViewClient(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.handleUrl(view, url);
		return true;
	}
}
