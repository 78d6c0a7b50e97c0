/*
 * Click listener that dismisses the give-up dialog and then finishes the ActionActivity it was
 * built with.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
	final ActionActivity activity;

	DismissAndFinishListener(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.giveUpDialog.dismiss();
		activity.finish();
	}
}
