package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;

/**
 * 我的财富: 豆豆和桶币余额, 进入我的豆豆, 我的桶币(充值)和我的物品.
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
		((TextView) findViewById(R.id.menuTextView_coin)).setText(String
				.valueOf(MTApplication.currentUser.getCoins()));
		((TextView) findViewById(R.id.menuTextView_tong)).setText(String
				.valueOf(MTApplication.currentUser.getTcoins()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
