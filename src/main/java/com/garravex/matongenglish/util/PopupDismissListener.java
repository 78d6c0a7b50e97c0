package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Hides the dimming overlay when the popup closes. The overlay stays attached to the window.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final FrameLayout layout;

	PopupDismissListener(FrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onDismiss() {
		if (this.layout == null) {
			return;
		}
		layout.setVisibility(View.GONE);
	}

}
