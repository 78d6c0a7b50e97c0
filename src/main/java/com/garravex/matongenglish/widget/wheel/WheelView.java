/*
 * A number picker whose value is a zero-based index into a list of text items. setViewAdapter
 * turns each adapter item into a string, and setItems resets the range to that list. Every value
 * change the picker reports, whether from scrolling or from spin in tests, is passed to the
 * registered listeners as old and new indices.
 */
package com.garravex.matongenglish.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.garravex.matongenglish.widget.wheel.adapter.WheelNumericAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件，选中项为0开始的下标.
 */
public class WheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Blocks focus for the picker's embedded edit field, so the keyboard cannot open and items
		// can only be picked by scrolling.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(this);
	}

	public void setViewAdapter(WheelNumericAdapter adapter) {
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.getItemText(i);
		}
		setItems(items);
	}

	void setItems(String[] items) {
		// Clears the shown texts before moving the range, so an old array shorter than the new
		// range is never paired with it; for example, three items give the range 0 to 2.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(items.length - 1);
		setDisplayedValues(items);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldVal, newVal);
		}
	}
}
