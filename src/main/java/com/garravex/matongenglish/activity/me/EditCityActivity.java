/*
 * City editor: onCreate shows the passed user's province and city names. When either name is not
 * known, it starts ZoneLoadTask on a background thread. It then opens a WheelCityPicker at the
 * numeric province and city codes, with ZonePickListener handling picks. Back returns the user
 * with RESULT_OK.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.widget.wheel.WheelCityPicker;

public class EditCityActivity extends BaseActivity {
	private WheelCityPicker cityWheel;
	TextView cityView;
	String province, city;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_city);
		setCenter("城市");
		setLeftBtn("");
		user = (User) this.getIntent().getSerializableExtra("user");
		cityView = (TextView) findViewById(R.id.tv_edit_city);
		// A code of "0" gets a placeholder name; any other code leaves the field null, which sends
		// control to the loader below.
		if (user.getProvince().equals("0")) {
			province = "未知省份";
		}
		if (user.getCity().equals("0")) {
			city = "未知城市";
		}
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
			// The lookup runs off the main thread and is handed this activity.
			new Thread(new ZoneLoadTask(this)).start();
		} else {
			cityView.setText(province + "  " + city);
		}
		// The province and city strings must parse as ints, or parseInt throws.
		cityWheel = new WheelCityPicker(activity, (FrameLayout) findViewById(R.id.wheel_edit_city),
				Integer.parseInt(user.getProvince()), Integer.parseInt(user.getCity()), new ZonePickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent().putExtra("user", user));
		finish();
	}
}
