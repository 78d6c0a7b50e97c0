/*
 * Daily reminder settings. The enabled flag, hour and minute are loaded from the alarm_setting
 * preferences and shown as an icon, a time label and two wheels; tapping the alarm row toggles the
 * flag. Saving with the reminder on stores all three values and schedules a repeating daily
 * broadcast to AlarmBroadCastReceiver at the next occurrence of the chosen time. Saving with it
 * off stores only the flag and cancels that broadcast. Either save path then closes the screen.
 */
package com.garravex.matongenglish.activity.me;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.receiver.AlarmBroadCastReceiver;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.widget.wheel.WheelView;
import com.garravex.matongenglish.widget.wheel.adapter.WheelNumericAdapter;

import java.util.Calendar;
import java.util.Date;

public class AlarmSettingActivity extends BaseActivity {

	private AlarmManager alarmManager;
	private ImageView alarmIcon;
	private TextView timeText;
	private RelativeLayout alarmLayout;
	/**
	 * Package-visible fields, written to preferences only when saving with the reminder on.
	 */
	int hour;
	int minute;
	private boolean alarmEnabled;
	private SharedPreferences prefs;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);

		alarmIcon = (ImageView) findViewById(R.id.img_alarm);
		timeText = (TextView) findViewById(R.id.tv_alarm);
		alarmLayout = (RelativeLayout) findViewById(R.id.layout_alarm);
		hourWheel = (WheelView) findViewById(R.id.setting_wheel_hour);
		minuteWheel = (WheelView) findViewById(R.id.setting_wheel_minus);

		prefs = getSharedPreferences("alarm_setting", MODE_PRIVATE);
		// With no stored values the reminder is on at 20:00.
		alarmEnabled = prefs.getBoolean("alarm", true);
		hour = prefs.getInt("alarm_h", 20);
		minute = prefs.getInt("alarm_m", 0);

		updateAlarmIcon();
		updateTimeText();

		alarmLayout.setOnClickListener(this);
		setCenter("每日提醒");
		setLeftBtn("");
		setRightBtn("保存");

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// The wheels are hidden with INVISIBLE, which keeps their space in the layout, not with
		// GONE.
		if (alarmEnabled) {
			findViewById(R.id.layout_wheel_time).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_wheel_time).setVisibility(View.INVISIBLE);
		}
		// The hour wheel lists 0 to 23 and the minute wheel 0 to 59, both zero-padded and starting
		// at 0, so an item's index equals its value and setCurrentItem(hour) selects that hour.
		hourWheel.setViewAdapter(new WheelNumericAdapter(activity, 0, 23,
				"%02d"));
		hourWheel.setCyclic(false);
		hourWheel.setCurrentItem(hour);

		minuteWheel.setViewAdapter(new WheelNumericAdapter(activity, 0, 59,
				"%02d"));
		minuteWheel.setCyclic(false);
		minuteWheel.setCurrentItem(minute);

		hourWheel.addChangingListener(new HourWheelListener(this));

		minuteWheel.addChangingListener(new MinuteWheelListener(this));
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.layout_alarm) {
			// Toggling only changes the screen; nothing is stored until the save button is
			// pressed.
			alarmEnabled = !alarmEnabled;
			if (alarmEnabled) {
				findViewById(R.id.layout_wheel_time).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.layout_wheel_time).setVisibility(
						View.INVISIBLE);
			}
			updateAlarmIcon();
		} else if (id == R.id.btn_title_right) {
			// The receiver reads the notification text from the "info" extra.
			final Intent alarmIntent = new Intent(this,
					AlarmBroadCastReceiver.class).putExtra("info", "今天的口语练习时间到了");
			// The same component and request code 0 are used to schedule and to cancel, so cancel
			// matches the alarm set earlier.
			final PendingIntent pendingIntent = PendingIntent.getBroadcast(
					this, 0, alarmIntent, 0);

			if (alarmEnabled) {
				prefs.edit().putBoolean("alarm", true).putInt("alarm_h", hour)
						.putInt("alarm_m", minute).commit();

				final Calendar calendar = Calendar.getInstance();
				long currentTime = calendar.getTimeInMillis();

				Logger.info(
						TAG,
						new Date(calendar.getTimeInMillis()).toLocaleString()
								+ "--start");
				// The calendar is moved to today at the chosen hour and minute, with seconds and
				// milliseconds set to zero.
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				Logger.info(
						TAG,
						new Date(calendar.getTimeInMillis()).toLocaleString()
								+ "--end");
				// If that moment has already passed today it moves 24 hours ahead. For example, at
				// 21:30 with 20:00 chosen, the first alarm is tomorrow at 20:00.
				if (currentTime > calendar.getTimeInMillis()) {
					calendar.add(Calendar.HOUR_OF_DAY, 24);
					Logger.info(
							TAG,
							new Date(calendar.getTimeInMillis())
									.toLocaleString() + "--end");
				}
				// RTC_WAKEUP fires at wall-clock time and wakes the device, and the alarm then
				// repeats once a day.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
						pendingIntent);
				ToastUtils.makeToast(activity, "保存成功..", Toast.LENGTH_LONG).show();
			} else {
				prefs.edit().putBoolean("alarm", false).commit();
				alarmManager.cancel(pendingIntent);
			}
			// The screen closes after either branch of the save.
			finish();
		}
	}

	private void updateAlarmIcon() {
		if (alarmEnabled)
			alarmIcon.setImageResource(R.drawable.setting_alarm_on);
		else
			alarmIcon.setImageResource(R.drawable.setting_alarm_off);
	}

	/**
	 * Example: hour 8 and minute 5 are shown as 每日08:05.
	 */
	final void updateTimeText() {
		timeText.setText("每日" + formatTwoDigits(hour) + ":"
				+ formatTwoDigits(minute));
	}

	private String formatTwoDigits(int value) {
		// Single-digit values get a leading zero, so 7 becomes "07" and 12 stays "12".
		final String str = value + "";
		if (str.length() == 1) {
			return 0 + "" + value;
		}
		return str;
	}
}
