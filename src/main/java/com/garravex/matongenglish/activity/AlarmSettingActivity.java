/*
 * Lets the user switch a daily reminder on or off and pick its hour and minute on two wheels,
 * keeping the choice in the "alarm_setting" preferences. onCreate loads the saved state, which
 * defaults to on at 20:00. Tapping the alarm row flips the state and the wheels' visibility, and
 * the wheel listeners keep hour, minute and the time label in step. The title's right button
 * saves: it writes the preferences, schedules or cancels a repeating broadcast to
 * AlarmBroadCastReceiver, then closes the screen.
 */
package com.garravex.matongenglish.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.receiver.AlarmBroadCastReceiver;
import com.garravex.matongenglish.widget.wheel.WheelView;
import com.garravex.matongenglish.widget.wheel.adapter.WheelNumericAdapter;

import java.util.Calendar;
import java.util.Date;

public class AlarmSettingActivity extends BaseActivity {

	private SharedPreferences prefs;

	private ImageView alarmImage;
	private RelativeLayout alarmLayout;
	private TextView timeText;
	private WheelView hourWheel, minuteWheel;

	private AlarmManager alarmManager;

	/**
	 * Working copy of the on/off state; it reaches the preferences only when the right button
	 * saves.
	 */
	private boolean alarmOn;
	/**
	 * The wheel item index equals the value because both adapters start at 0.
	 */
	int hour, minute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		alarmImage = (ImageView) findViewById(R.id.img_alarm);
		timeText = (TextView) findViewById(R.id.tv_alarm);
		alarmLayout = (RelativeLayout) findViewById(R.id.layout_alarm);
		hourWheel = (WheelView) findViewById(R.id.setting_wheel_hour);
		minuteWheel = (WheelView) findViewById(R.id.setting_wheel_minus);

		prefs = getSharedPreferences("alarm_setting", MODE_PRIVATE);
		alarmOn = prefs.getBoolean("alarm", true);
		hour = prefs.getInt("alarm_h", 20);
		minute = prefs.getInt("alarm_m", 0);

		updateAlarmImage();
		updateTimeText();

		alarmLayout.setOnClickListener(this);
		setCenter("每日提醒");
		setLeftBtn("");
		setRightBtn("保存");

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// 显示或隐藏时间调试
		if (alarmOn) {
			findViewById(R.id.layout_wheel_time).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE instead of GONE keeps the wheels' space, so the layout does not shift when
			// toggled.
			findViewById(R.id.layout_wheel_time).setVisibility(View.INVISIBLE);
		}

		// The range starts at 0, so setCurrentItem(hour) picks the matching row; "%02d" shows 7 as
		// "07".
		hourWheel.setViewAdapter(new WheelNumericAdapter(activity, 0, 23, "%02d"));
		hourWheel.setCyclic(false);
		hourWheel.setCurrentItem(hour);

		minuteWheel.setViewAdapter(new WheelNumericAdapter(activity, 0, 59, "%02d"));
		minuteWheel.setCyclic(false);
		minuteWheel.setCurrentItem(minute);

		hourWheel.addChangingListener((wheel, oldValue, newValue) -> {
			hour = newValue;
			updateTimeText();
		});
		minuteWheel.addChangingListener((wheel, oldValue, newValue) -> {
			minute = newValue;
			updateTimeText();
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_alarm:
			alarmOn = !alarmOn;
			// 显示或隐藏时间调试
			if (alarmOn) {
				findViewById(R.id.layout_wheel_time).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.layout_wheel_time).setVisibility(View.INVISIBLE);
			}
			updateAlarmImage();
			break;
		case R.id.btn_title_right:
			Intent intent = new Intent(this, AlarmBroadCastReceiver.class);
			// The same Intent and request code 0 in both branches give an equal PendingIntent,
			// which lets cancel remove an alarm set by an earlier save.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			if (alarmOn) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("alarm", true);
				editor.putInt("alarm_h", hour);
				editor.putInt("alarm_m", minute);
				// commit writes synchronously, before the alarm is scheduled and the activity
				// finishes.
				editor.commit();

				Calendar endCal = Calendar.getInstance();

				long start = endCal.getTimeInMillis();
				Log.i(TAG, new Date(endCal.getTimeInMillis()).toLocaleString() + "--start");

				endCal.set(Calendar.HOUR_OF_DAY, hour);
				endCal.set(Calendar.MINUTE, minute);
				endCal.set(Calendar.SECOND, 0);
				endCal.set(Calendar.MILLISECOND, 0);

				Log.i(TAG, new Date(endCal.getTimeInMillis()).toLocaleString() + "--end");
				long end = endCal.getTimeInMillis();
				// A time already past today moves to tomorrow: at 21:30 with 20:00 chosen, end is
				// earlier than start, so 24 hours are added and the first trigger is 20:00 the
				// next day.
				if (start > end) {
					endCal.add(Calendar.HOUR_OF_DAY, 24);
					Log.i(TAG, new Date(endCal.getTimeInMillis()).toLocaleString() + "--end");
				}
				long timeInMillis = endCal.getTimeInMillis();
				// RTC_WAKEUP fires on wall-clock time and wakes the device; INTERVAL_DAY repeats
				// it daily after the first trigger.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
				Toast.makeText(this, "保存成功..", Toast.LENGTH_LONG).show();
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("alarm", false);
				editor.commit();
				alarmManager.cancel(pendingIntent);
			}
			finish();
			break;
		}
	}

	// 更新提醒设置界面上闹钟的图标
	private void updateAlarmImage() {
		if (alarmOn) {
			alarmImage.setImageResource(R.drawable.setting_alarm_on);// 开,图标为亮
		} else {
			alarmImage.setImageResource(R.drawable.setting_alarm_off);// 关，图标为灰
		}
	}

	// 更新提醒设置界面上的提醒时间
	final void updateTimeText() {
		timeText.setText("每日" + padTwoDigits(hour) + ":" + padTwoDigits(minute));
	}

	// 将小于10的数字前面补0
	private String padTwoDigits(int number) {
		// Example: 5 becomes "05", 12 stays "12".
		String numStr = "" + number;
		return numStr.length() == 1 ? "0" + number : numStr;
	}
}
