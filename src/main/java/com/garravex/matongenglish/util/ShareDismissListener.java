/*
 * Hides the share overlay when the popup closes. The overlay is only hidden, not removed, because
 * ShareHelper keeps it and reuses it for later showSharePopup calls.
 */
package com.garravex.matongenglish.util;

import android.view.View;
import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {
	final ShareHelper shareHelper;

	ShareDismissListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onDismiss() {
		if (shareHelper.overlay == null) {
			return;
		}
		shareHelper.overlay.setVisibility(View.GONE);
	}
}
