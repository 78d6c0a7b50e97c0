/*
 * Sends any click to the activity's onBackPressed; setLeftBtn uses it when no listener is given.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class DefaultBackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	DefaultBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
