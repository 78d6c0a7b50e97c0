/*
 * Handles the cancel button of the share popup. It dismisses the popup only when the popup exists
 * and is showing, and that dismissal lets ShareDismissListener hide the overlay.
 */
package com.garravex.matongenglish.util;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
	final ShareHelper shareHelper;

	ShareCancelListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onClick(View v) {
		if (shareHelper.popup != null && shareHelper.popup.isShowing()) {
			shareHelper.popup.dismiss();
		}
	}
}
