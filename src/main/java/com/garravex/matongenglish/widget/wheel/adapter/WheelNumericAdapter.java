/*
 * Supplies a numeric wheel's items: index i shows min + i through format, so min 1 and max 12 give
 * 12 items, from 1 to 12.
 */
package com.garravex.matongenglish.widget.wheel.adapter;

import android.content.Context;

/**
 * 数字滚轮的数据：min到max，按format格式化.
 */
public class WheelNumericAdapter {
	private final int min, max;
	private final String format;

	public WheelNumericAdapter(Context context, int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItemText(int index) {
		return String.format(format, min + index);
	}
}
