/*
 * Birth-date editor: onCreate splits the passed user's birthday as "year-month-day" into numbers
 * and opens a WheelDatePicker at that date, with BirthdayPickListener handling changes. Back
 * returns the user with RESULT_OK.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.widget.wheel.WheelDatePicker;

public class EditAgeActivity extends BaseActivity {

	private WheelDatePicker agePicker;
	TextView ageView;

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_age);
		setCenter("出生日期");
		setLeftBtn("");
		ageView = (TextView) findViewById(R.id.tv_edit_age);
		user = (User) this.getIntent().getSerializableExtra("user");
		Logger.debug(TAG, user.getBirthday());
		int year = 0, month = 0, day = 0;
		// A malformed or missing birthday is caught here; parts already parsed keep their values
		// and the rest stay 0, so "1990-05" gives year 1990, month 5, day 0.
		try {
			String[] ymd = user.getBirthday().split("-");
			year = Integer.parseInt(ymd[0]);
			month = Integer.parseInt(ymd[1]);
			day = Integer.parseInt(ymd[2]);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// With no parsed year the picker opens at 1995, while month and day may still be 0.
		if (year == 0) {
			year = 1995;
		}
		agePicker = new WheelDatePicker(activity, (FrameLayout) findViewById(R.id.layout_edit_age), year, month, day);
		agePicker.setOnChangeListener(new BirthdayPickListener(this));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		// The result is always RESULT_OK, whether or not the date changed.
		setResult(RESULT_OK, new Intent().putExtra("user", user));
		finish();
	}
}
