package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.PopupUtils;

class ModeSwitchListener implements PopupUtils.PopupCallback {
	final TongListActivity activity;

	ModeSwitchListener(TongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			if (activity.initListView()) {
				activity.genderFilter = 1;
				activity.loadPage();
			}
			break;
		case 1:
			if (activity.initListView()) {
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
