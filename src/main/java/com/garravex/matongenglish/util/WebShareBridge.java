/*
 * Exposes methods to the page in a WebView: the app version code, an update check and sharing. A
 * share call lazily creates one ShareHelper with a ShareResultHandler on the main looper, and
 * attaches a SharePlatformCallback for that call's content. The popup is shown through
 * ShowShareRunnable. The chosen platform is kept in the platform field until notifyShareResult
 * passes it, with the result code, to the page's onShareResult function.
 */
package com.garravex.matongenglish.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebShareBridge {

	private WebView webView;
	Activity activity;
	String platform;

	ShareHelper shareHelper;

	public WebShareBridge(Activity activity, WebView webview) {
		this.activity = activity;
		this.webView = webview;
	}

	/**
	 * Returns -1 when the package lookup throws.
	 */
	@JavascriptInterface
	public int getVersionCode() {
		int version = -1;
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			Logger.verbose("web",info.versionCode+"");
			version= info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	@JavascriptInterface
	public String checkUpdate(String currentVersion) {
		Logger.verbose("web","updateApp");

		return "";
	}

	@JavascriptInterface
	public void share(String title, String text,
			String imageUrl, String targetUrl) {
		Logger.error("test", title+","+text+","+imageUrl+","+targetUrl);
		if (shareHelper == null) {

			shareHelper = new ShareHelper(activity);
			shareHelper.handler = new ShareResultHandler(this, activity.getMainLooper());
		}
		// the callback carries this call's content, so it is set on every call
		shareHelper.setShareCallback(new SharePlatformCallback(this, title, text,
				imageUrl, targetUrl));
		// The popup is posted to the UI thread because JavaScript interface methods are called on
		// a WebView background thread.
		activity.runOnUiThread(new ShowShareRunnable(this));

	}

	/**
	 * Platform and code go into one quoted argument; for example, platform Wechat and code 0 call
	 * onShareResult('Wechat,0').
	 */
	@SuppressLint("NewApi")
	void notifyShareResult(int resultCode) {
		Logger.verbose("WebRequest", "调用js:onShareResult  " + platform + "   "
				+ resultCode);
		// evaluateJavascript is only available from KitKat; older versions run the script through
		// a javascript: URL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript("onShareResult('" + platform +","+ resultCode + "')",
					new JsResultCallback(this));
		} else {
			webView.loadUrl("javascript:onShareResult('" + platform +","+ resultCode + "')");
		}
	}
}
