/*
 * Drives WebViewActivity's progress bar, turns JavaScript alerts into app dialogs, and copies each
 * page title into the title bar while refreshing the navigation buttons.
 */
package com.garravex.matongenglish.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garravex.matongenglish.util.DialogHelper;

class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		// Only 100 hides the bar; a value such as 45 shows it filled to 45.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		DialogHelper.createMessageDialog(activity.activity, "", message).show();
		// The alert is resolved immediately, so the page does not wait for the dialog.
		result.cancel();
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// A null title leaves the previous one in place.
		activity.setCenter(title);
		activity.updateNavButtons();
	}
}
