/*
 * Shows the user's two balances, coins and tcoins, from MTApplication.currentUser and refreshes
 * them from the server each time the page resumes. onResume draws the cached values first, then
 * requests the profile. A parsed user is saved and the balances are redrawn, while a failed
 * request calls netError. Row clicks open MyCoinActivity for either balance, or MyGoodsActivity.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;
import com.google.gson.reflect.TypeToken;

/**
 * 我的财富: 豆豆和桶币余额 (每次回到本页从服务器刷新), 进入我的豆豆, 我的桶币(充值)和我的物品.
 */
public class MyFinanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_finance);
		setCenter("我的财富");
		setLeftBtn("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Draws the cached values at once, so the page is filled before the response arrives.
		showBalances();
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putLong("uid", MTApplication.currentUser.getUid());
		client.request(activity,
				"http://api.example/v2/mobile/getHisProfile", params,
				new LoadCallback() {
					@Override
					public void onSuccess(Object result) {
						User user = JsonParser.parseNestedObject(result.toString(),
								"userinfo", new TypeToken<User>() {
								});
						// A null parse leaves the cached values on screen unchanged.
						if (user != null) {
							UserStorage.save(user);
							showBalances();
						}
					}

					@Override
					public void onResponse(com.a.a.c.c error, String msg) {
						netError();
					}
				});
	}

	private void showBalances() {
		((TextView) findViewById(R.id.menuTextView_coin)).setText(String
				.valueOf(MTApplication.currentUser.getCoins()));
		((TextView) findViewById(R.id.menuTextView_tong)).setText(String
				.valueOf(MTApplication.currentUser.getTcoins()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The coinType extra separates the two rows: 1 from the coin row and 2 from the tongbi
		// row, both opening the same MyCoinActivity.
		case R.id.layout_myfinance_coin:
			startActivity(new Intent(activity, MyCoinActivity.class).putExtra(
					"coinType", 1));
			break;
		case R.id.layout_myfinance_tongbi:
			startActivity(new Intent(activity, MyCoinActivity.class).putExtra(
					"coinType", 2));
			break;
		case R.id.layout_myfinance_buy:
			startActivity(new Intent(activity, MyGoodsActivity.class));
			break;
		}
	}
}
