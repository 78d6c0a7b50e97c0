/*
 * Gender editor: the working gender starts from the passed user, and the label shows 0 as male, 1
 * as female and any other value as unset. Tapping the label opens a popup whose GenderPickListener
 * receives the choice. Back compares the working gender with the original and returns the user
 * only when it changed.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.PopupUtils;

public class EditGenderActivity extends BaseActivity {

	private TextView genderText;
	int gender;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_gender);
		setCenter("性别");
		setLeftBtn("");

		user = (User) this.getIntent().getSerializableExtra("user");
		this.gender = user.getGender();

		genderText = (TextView) findViewById(R.id.tv_edit_gender);
		genderText.setOnClickListener(this);
		updateGenderText();

		// GenderUpdateTask runs 100 ms after onCreate on this thread's looper, once the layout is
		// set up.
		new Handler().postDelayed(new GenderUpdateTask(this), 100);
	}

	final void updateGenderText() {
		if (gender == 0) {
			genderText.setText("男");
		} else if (gender == 1) {
			genderText.setText("女");
		} else {
			genderText.setText("未设置");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_gender:
			showGenderPicker();
			break;
		}
	}

	final void showGenderPicker() {
		PopupUtils.showGenderPopup(activity, new GenderPickListener(this));
	}

	@Override
	public void onBackPressed() {
		// An unchanged gender gives RESULT_CANCELED, so the caller can skip an update.
		if (gender != user.getGender()) {
			user.setGender(gender);
			// The launching Intent is reused as result data, with "user" replaced by the updated
			// object.
			setResult(RESULT_OK, this.getIntent().putExtra("user", user));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
