/*
 * Opens the share popup; the bridge posts it to the UI thread.
 */
package com.garravex.matongenglish.util;

class ShowShareRunnable implements Runnable {
	
	final WebShareBridge bridge;

	ShowShareRunnable(WebShareBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.shareHelper.showSharePopup();
	}
}
