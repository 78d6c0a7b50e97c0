/*
 * Shows the user's level, growth value and level privileges, loaded from the server in onCreate.
 * The views and privilegeList are package-visible, so GrowthLoadCallback, built with this
 * activity, can fill them and call updateExp, showUpgradeDialog and showContent. privilegeList is
 * the same list object the adapter holds, so filling it and then calling showContent is enough to
 * redraw the grid.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.adapter.MappingAdapter;
import com.garravex.matongenglish.domain.Mapping;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.widget.CircularProgressBar;
import com.garravex.matongenglish.widget.GrowProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成长: 等级, 成长值和等级特权.
 */
public class MyGrowActivity extends BaseActivity {
	GrowProgressBar expBar;
	CircularProgressBar levelBar;
	String[] levelNames;
	TextView levelNameView;
	TextView levelView;
	private TextView expView;
	/**
	 * Created with the field, so the adapter built in onCreate holds this exact list; assigning a
	 * new list to the field later would leave the adapter on the old one.
	 */
	List<Mapping> privilegeList = new ArrayList<Mapping>();
	private MappingAdapter privilegeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_grow);
		setCenter("我的成长");
		setLeftBtn("");
		levelNames = getResources().getStringArray(R.array.levels);
		expBar = (GrowProgressBar) findViewById(R.id.pb_grow);
		levelBar = (CircularProgressBar) findViewById(R.id.pb_circular_grow);
		levelNameView = (TextView) findViewById(R.id.tv_grow_name);
		levelView = (TextView) findViewById(R.id.tv_grow_lv);
		expView = (TextView) findViewById(R.id.tv_grow_power);
		privilegeAdapter = new MappingAdapter(activity, privilegeList);
		((GridView) findViewById(R.id.gridview_grow))
				.setAdapter(privilegeAdapter);
		loading();
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		client.request(activity, "http://api.example/v2/mobile/getGrowth",
				params, new GrowthLoadCallback(this));
	}

	final void updateExp(int exp) {
		expView.setText("成长值 " + exp);
	}

	final void showUpgradeDialog() {
		// Reads levelView's text as it stands, so the new level must be written there before this
		// is called.
		DialogHelper.createMessageDialog(activity, "恭喜升级",
				"你已升到" + levelView.getText() + "，获得了新的特权").show();
	}

	/** 特权列表由加载回调填好后再刷新 */
	@Override
	public void showContent() {
		privilegeAdapter.notifyDataSetChanged();
		super.showContent();
	}

	@Override
	public void onClick(View v) {
	}
}
