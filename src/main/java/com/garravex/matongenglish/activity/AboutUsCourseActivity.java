/*
 * Static course-introduction screen: onCreate inflates the layout and sets the back button and
 * title, and clicks are ignored.
 */
package com.garravex.matongenglish.activity;

import android.os.Bundle;
import android.view.View;

import com.garravex.matongenglish.R;

/**
 * 教材介绍
 */
public class AboutUsCourseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_course);
		setLeftBtn("");
		setCenter("教材介绍");
	}

	@Override
	public void onClick(View v) {
		
	}
}
