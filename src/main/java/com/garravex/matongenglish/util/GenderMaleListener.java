/*
 * Handles clicks on the male row of the gender popup. It reports position 0 to the callback when
 * one was given, then dismisses the popup, and that dismissal removes the popup's overlay.
 */
package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.PopupWindow;

import com.garravex.matongenglish.util.PopupUtils.PopupCallback;

class GenderMaleListener implements View.OnClickListener {
	private final PopupCallback callback;
	private final PopupWindow window;
	GenderMaleListener(PopupCallback callback, PopupWindow window) {
		this.callback = callback;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onItemSelected(0);
		}
		window.dismiss();
	}
}
