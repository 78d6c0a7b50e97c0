/*
 * Handles the cancel row of the options popup. It calls onCancel on the callback when one was
 * given, then dismisses the popup, and that dismissal removes the overlay.
 */
package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.PopupWindow;

import com.garravex.matongenglish.util.PopupUtils.PopupCallback;

class PopupCancelListener implements View.OnClickListener {
	private final PopupCallback callback;
	private final PopupWindow window;
	PopupCancelListener(PopupCallback callback, PopupWindow window) {
		this.callback = callback;
		this.window = window;
	}
	@Override
	public void onClick(View v) {
		if(callback!=null){
			callback.onCancel();
		}
		window.dismiss();
	}
}
