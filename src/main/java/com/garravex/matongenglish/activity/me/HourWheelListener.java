package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.widget.wheel.OnWheelChangedListener;
import com.garravex.matongenglish.widget.wheel.WheelView;

class HourWheelListener implements OnWheelChangedListener {
	final AlarmSettingActivity activity;

	HourWheelListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each wheel change becomes the hour and the time text is refreshed right away.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.hour = newValue;
		activity.updateTimeText();
	}
}
