/*
 * Finishes the WebViewActivity directly on click, without going through back-press handling.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	FinishClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
