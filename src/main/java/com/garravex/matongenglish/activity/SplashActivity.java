/*
 * Launch screen that waits two seconds and then routes the user. A Handler on the main thread
 * posts SplashRouteTask after 2000 ms. navigateNext opens the main screen when
 * MTApplication.currentUser holds a saved user and the login screen otherwise.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;

/**
 * 启动页，停留2秒后由SplashRouteTask决定去向
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedTitle = false;
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new SplashRouteTask(this), 2000);
	}

	/**
	 * 已保存登录用户时进入首页，否则进入登录页
	 */
	void navigateNext() {
		if (MTApplication.currentUser != null) {
			startActivity(new Intent(activity, MainActivity.class));
		} else {
			startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
	}
}
