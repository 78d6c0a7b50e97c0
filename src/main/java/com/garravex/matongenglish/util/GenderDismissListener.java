package com.garravex.matongenglish.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Removes the gender popup's overlay from the window when it closes.
 */
class GenderDismissListener implements PopupWindow.OnDismissListener {
	private final FrameLayout layout;

	GenderDismissListener(FrameLayout layout) {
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
