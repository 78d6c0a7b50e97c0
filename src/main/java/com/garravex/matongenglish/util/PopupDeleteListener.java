/*
 * Handles the delete row of the options popup. It calls onDelete on the callback when one was
 * given, then dismisses the popup, and that dismissal removes the overlay.
 */
package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.PopupWindow;

import com.garravex.matongenglish.util.PopupUtils.PopupCallback;

class PopupDeleteListener implements View.OnClickListener {
	private final PopupCallback callback;
	private final PopupWindow window;
	PopupDeleteListener(PopupCallback callback, PopupWindow window) {
		this.callback = callback;
		this.window = window;
	}
	@Override
	public void onClick(View v) {
		if(callback!=null){
			callback.onDelete();
		}
		window.dismiss();
	}
}
