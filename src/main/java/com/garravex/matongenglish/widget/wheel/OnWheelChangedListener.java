/*
 * Callback that the wheel pickers register through addChangingListener to react when a wheel's
 * selection changes.
 */
package com.garravex.matongenglish.widget.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
