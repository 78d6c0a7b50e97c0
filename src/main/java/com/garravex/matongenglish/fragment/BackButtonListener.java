/*
 * Forwards any click to onBackPressed of the fragment's activity, acting like the system back key.
 */
package com.garravex.matongenglish.fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final BaseFragment fragment;

	BackButtonListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.onBackPressed();
	}
}
