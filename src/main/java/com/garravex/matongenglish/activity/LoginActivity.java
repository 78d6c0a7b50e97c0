/*
 * Entry screen with two buttons that both open LoginOrRegisterActivity; the isLogin extra tells it
 * to log in (true) or register (false). This screen does not finish, so it stays behind the next
 * one.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garravex.matongenglish.R;

/**
 * 登录页，选择登录或注册，都进入邮箱密码页
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedTitle = false;
		setContentView(R.layout.activity_login);
		findViewById(R.id.tv_login_to_login).setOnClickListener(this);
		findViewById(R.id.tv_login_to_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_to_login:
			startActivity(new Intent(activity, LoginOrRegisterActivity.class).putExtra("isLogin", true));
			break;
		case R.id.tv_login_to_register:
			startActivity(new Intent(activity, LoginOrRegisterActivity.class).putExtra("isLogin", false));
			break;
		default:
			break;
		}
	}
}
