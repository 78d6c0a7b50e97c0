/*
 * Wheel listener that copies the newly selected value into the alarm screen's minute field and
 * then refreshes its time text so the text matches the wheel.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.widget.wheel.OnWheelChangedListener;
import com.garravex.matongenglish.widget.wheel.WheelView;

class MinuteWheelListener implements OnWheelChangedListener {
    final AlarmSettingActivity activity;

    MinuteWheelListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.minute = newValue;
        activity.updateTimeText();
    }
}
