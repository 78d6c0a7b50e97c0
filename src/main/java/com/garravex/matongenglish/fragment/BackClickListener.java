/*
 * Same behavior as BackButtonListener: every click calls onBackPressed on the given fragment's
 * activity.
 */
package com.garravex.matongenglish.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	BackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.onBackPressed();
	}
}
