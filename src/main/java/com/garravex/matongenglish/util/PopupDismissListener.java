package com.garravex.matongenglish.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Removes the dimming overlay from the window when the popup closes.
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
		((ViewGroup) layout.getParent()).removeView(layout);
	}

}
