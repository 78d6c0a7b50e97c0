/*
 * Handles clicks on the third menu row of the options popup. It reports position 2 to the callback
 * when one was given, then dismisses the popup, removing its overlay.
 */
package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.PopupWindow;

import com.garravex.matongenglish.util.PopupUtils.PopupCallback;

class PopupItem3Listener implements View.OnClickListener {
	private final PopupCallback callback;
	private final PopupWindow window;
	PopupItem3Listener(PopupCallback callback, PopupWindow window) {
		this.callback = callback;
		this.window = window;
	}
	@Override
	public void onClick(View v) {
		if(callback!=null){
			callback.onItemSelected(2);
		}
		window.dismiss();
	}
}
