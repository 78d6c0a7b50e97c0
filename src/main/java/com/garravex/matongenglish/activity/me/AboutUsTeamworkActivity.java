/*
 * Team screen that only inflates its layout and sets a back button and a title; clicks are
 * ignored.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Bundle;
import android.view.View;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;

public class AboutUsTeamworkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_teamwork);

		setLeftBtn("");
		setCenter("示例团队");
	}

	@Override
	public void onClick(View v) {

	}

}
