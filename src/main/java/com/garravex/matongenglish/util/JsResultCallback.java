/*
 * Receives the value returned by JavaScript that WebShareBridge runs through evaluateJavascript,
 * and only writes it to the verbose log.
 */
package com.garravex.matongenglish.util;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback<String> {
	
	final WebShareBridge bridge;

	JsResultCallback(WebShareBridge bridge) {
		
		this.bridge = bridge;
	}

	@Override
	public void onReceiveValue(String value) {
		logResult(value);
	}

	public void logResult(String value) {
		Logger.verbose("WebRequest", "js返回：" + value);
	}
}
