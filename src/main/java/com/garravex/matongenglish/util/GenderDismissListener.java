package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Hides the gender popup's overlay when it closes. The overlay stays attached to the window.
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
		layout.setVisibility(View.GONE);
	}

}
