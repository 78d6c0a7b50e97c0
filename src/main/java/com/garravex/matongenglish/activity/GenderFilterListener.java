/*
 * Popup callback that maps the chosen menu position to the TongListActivity's genderFilter value
 * and reloads the page.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.PopupUtils;

class GenderFilterListener implements PopupUtils.PopupCallback {
	final TongListActivity activity;

	GenderFilterListener(TongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		// Position 0 sets 1 and position 1 sets 0, each only when canFilter() allows it; position
		// 2 sets -1 and always reloads; any other position does nothing.
		switch (position) {
		case 0:
			if (activity.canFilter()) {
				activity.genderFilter = 1;
				activity.loadPage();
			}
			break;
		case 1:
			if (activity.canFilter()) {
				activity.genderFilter = 0;
				activity.loadPage();
			}
			break;
		case 2:
			activity.genderFilter = -1;
			activity.loadPage();
			break;
		}
	}

	@Override
	public void onDelete() {

	}

	@Override
	public void onCancel() {

	}
}
