/*
 * Shows the user's coin balance: onCreate calls loadProfile, which sends the current user's access
 * token and uid to the profile endpoint. On success it parses the "userinfo" object into a User
 * and writes its coins into the label. Clicks open a help page in WebViewActivity or the store
 * screen.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.activity.me.StoreActivity;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.google.gson.reflect.TypeToken;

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
		// MTApplication.currentUser is dereferenced for both values, so it must be set before this
		// screen opens.
		requestParams.putString("access_token", MTApplication.currentUser.getAccess_token());
		requestParams.put("uid", MTApplication.currentUser.getUid());
		String url = "http://203.0.113.10/mobile/getHisProfile";
		client.request(activity, url, requestParams, new LoadCallback() {
			@Override
			public void onSuccess(Object result) {
				// The response is handled as a string, and the User fields come from its nested
				// "userinfo" key.
				user = JsonParser.parseNestedObject(result.toString(), "userinfo", new TypeToken<User>() {
				});
				coinText.setText(String.valueOf(user.getCoins()));
			}

			@Override
			public void onResponse(com.a.a.c.c error, String msg) {
				// A failed request only calls netError, so the label keeps its layout text.
				netError();
			}
		});
	}
}
