/*
 * Listener behind the one-argument setLeftBtn; any click calls the activity's onBackPressed.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class LeftBackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	LeftBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
