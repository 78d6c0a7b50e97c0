/*
 * Three wheels for year (1900 to the current year), month and day, built inside the given
 * container. Changing the year or month rebuilds the day wheel with that month's number of days.
 * Every change reports the date to the listener as numbers and as zero-padded text.
 */
package com.garravex.matongenglish.widget.wheel;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garravex.matongenglish.widget.wheel.adapter.WheelNumericAdapter;

import java.util.Calendar;

/**
 * 年月日三个滚轮，放在传入的container中.
 */
public class WheelDatePicker implements OnWheelChangedListener {
	/**
	 * Year wheel index 0 stands for this year.
	 */
	private static final int MIN_YEAR = 1900;
	private final Context context;
	private final WheelView yearWheel, monthWheel, dayWheel;
	private OnDateChangedListener listener;

	public interface OnDateChangedListener {
		void onDateChanged(int year, int month, int day, String date);
	}

	public WheelDatePicker(Context context, FrameLayout container, int year, int month, int day) {
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		yearWheel = addWheel(layout);
		monthWheel = addWheel(layout);
		dayWheel = addWheel(layout);
		container.addView(layout);
		yearWheel.setViewAdapter(new WheelNumericAdapter(context, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR), "%d年"));
		// The wheel index is the year minus 1900.
		yearWheel.setCurrentItem(year - MIN_YEAR);
		monthWheel.setViewAdapter(new WheelNumericAdapter(context, 1, 12, "%d月"));
		monthWheel.setCurrentItem(month - 1);
		updateDays();
		dayWheel.setCurrentItem(day - 1);
	}

	private WheelView addWheel(LinearLayout layout) {
		WheelView wheel = new WheelView(context);
		layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// Each wheel reports its changes to this picker from the moment it is created.
		wheel.addChangingListener(this);
		return wheel;
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// The month wheel's index 0 to 11 matches Calendar's zero-based months; day 1 keeps a
		// lenient calendar from rolling into the next month, as day 31 would for a short month.
		calendar.set(yearWheel.getCurrentItem() + MIN_YEAR, monthWheel.getCurrentItem(), 1);
		// February of a leap year gives 29 days.
		dayWheel.setViewAdapter(new WheelNumericAdapter(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%d日"));
	}

	public void setOnChangeListener(OnDateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the year and the month change the day count.
		if (wheel != dayWheel) {
			updateDays();
		}
		int year = yearWheel.getCurrentItem() + MIN_YEAR;
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		// %02d pads month 3 and day 7 to "03" and "07".
		listener.onDateChanged(year, month, day, String.format("%d-%02d-%02d", year, month, day));
	}
}
