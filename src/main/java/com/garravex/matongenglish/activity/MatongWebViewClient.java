/*
 * Routes every URL the page tries to open. Custom prefixes are stripped and opened outside or in a
 * new WebViewActivity, http and https pages other than .apk files load in place, and everything
 * else goes to the system. Page start shows blockLayout and hides refreshLayout, and page finish
 * or an error reverses that.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garravex.matongenglish.util.Logger;

class MatongWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	MatongWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.blockLayout.setVisibility(View.GONE);
		activity.updateNavButtons();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.verbose(activity.TAG, "shouldOverrideUrlLoading   " + url);
		if (url.startsWith("matong:")) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url.substring(7, url.length())));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("external_web:")) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// "external_web:" is 13 characters, and the rest is opened by whatever app handles
				// ACTION_VIEW.
				intent.setData(Uri.parse(url.substring(13, url.length())));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("internal_web:")) {
			try {
				Intent intent = new Intent(activity.activity, WebViewActivity.class);
				// "internal_web:" is also 13 characters, and the rest is opened in a new
				// WebViewActivity.
				intent.putExtra("url", url.substring(13, url.length()));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ((url.startsWith("http:") || url.startsWith("https:")) && !url.endsWith(".apk")) {
			view.loadUrl(url);
		} else {
			// When no app handles the URI, the failure from startActivity is caught and logged.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning true means the WebView never loads the URL by itself; only the explicit
		// loadUrl above does.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.refreshLayout.setVisibility(View.GONE);
		activity.blockLayout.setVisibility(View.VISIBLE);
		activity.updateNavButtons();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Clears the blocking layer so the page can be retried. Unlike the start and finish
		// callbacks, this one does not update the navigation buttons.
		activity.refreshLayout.setVisibility(View.VISIBLE);
		activity.blockLayout.setVisibility(View.GONE);
		Logger.info("webview", "onReceivedError");
	}

}
