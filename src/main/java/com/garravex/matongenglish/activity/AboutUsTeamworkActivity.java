/*
 * Static team-introduction screen: onCreate inflates the layout and sets the back button and
 * title, and clicks are ignored.
 */
package com.garravex.matongenglish.activity;

import android.os.Bundle;
import android.view.View;

import com.garravex.matongenglish.R;

/**
 * 研发团队
 */
public class AboutUsTeamworkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_teamwork);
		setLeftBtn("");
		setCenter("研发团队");
	}

	@Override
	public void onClick(View v) {
		
	}
}
