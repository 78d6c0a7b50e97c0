package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.HttpParamsHolder.RequestParams;

/**
 * 我的豆豆
 */
public class MyCoinActivity extends BaseActivity {

	TextView coinText;

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoin);
		setCenter("我的豆豆");
		setLeftBtn("");

		coinText = (TextView) findViewById(R.id.tv_mycoin_num);
		loadProfile();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_coins:
			startActivity(new Intent(activity, WebViewActivity.class)
					.putExtra("url", "http://203.0.113.10/static/mobile/android_dollar.html")
					.putExtra("bottom", false));
			break;
		case R.id.layout_shop:
			startActivity(new Intent(activity, StoreActivity.class));
			break;
		}
	}

	private void loadProfile() {
		RequestParams requestParams = RequestParams.create();
		requestParams.put("access_token", MTApplication.user.getAccess_token());
		requestParams.putObject("uid", Long.valueOf(MTApplication.user.getUid()));
		String url = "http://203.0.113.10/mobile/getHisProfile";
		client.post(activity, url, requestParams, new ProfileCallback(this));
	}
}
