/*
 * Balance screen for one of two currencies: coinType 1, the default, shows coins and any other
 * value shows tcoins. The balance cached in MTApplication.currentUser appears at once.
 * getHisProfile is then requested for the current user, and CoinProfileCallback saves the
 * refreshed profile and rewrites balanceView. Tapping the coins row opens a web page for coins or
 * the recharge screen for tcoins; the shop row opens the store.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.activity.WebViewActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;

/**
 * 我的豆豆 (coinType 1) 或我的桶币, 余额从服务器刷新.
 */
public class MyCoinActivity extends BaseActivity {
	/**
	 * Set by CoinProfileCallback from the refreshed profile.
	 */
	User user;
	TextView balanceView;
	/**
	 * 1 for coins; any other value means tcoins in both the title and the balance.
	 */
	int coinType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoin);
		coinType = getIntent().getIntExtra("coinType", 1);
		setCenter(coinType == 1 ? "我的豆豆" : "我的桶币");
		setLeftBtn("");
		balanceView = (TextView) findViewById(R.id.tv_mycoin_num);
		// The cached value is shown first, so the screen is not blank while the refresh runs.
		balanceView.setText(String.valueOf(coinType == 1 ? MTApplication.currentUser
				.getCoins() : MTApplication.currentUser.getTcoins()));
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putLong("uid", MTApplication.currentUser.getUid());
		client.request(activity,
				"http://api.example/v2/mobile/getHisProfile", params,
				new CoinProfileCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_coins:
			// The same row leads to a web page for coins and to the recharge screen for tcoins.
			if (coinType == 1) {
				startActivity(new Intent(activity, WebViewActivity.class)
						.putExtra("url",
								"http://api.example/static/mobile/android_dollar.html")
						.putExtra("bottom", false));
			} else {
				startActivity(new Intent(activity, TongBiRechargeActivity.class));
			}
			break;
		case R.id.layout_shop:
			startActivity(new Intent(activity, StoreActivity.class));
			break;
		}
	}
}
