/*
 * Paged list of other users in one of four modes chosen by the mode extra; each mode's title and
 * endpoint sit at the same index in TITLES and URLS. loadPage resets paging and sends the request
 * through startRequest, except in nearby mode, where it only starts a location lookup. loadNearby
 * sends the nearby request with whatever parameters it is given. Both add genderFilter when it is
 * set, and canFilter reports whether the current user's level allows filtering.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.Tong;
import com.garravex.matongenglish.fragment.TongGridFragment;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.PopupUtils;

/**
 * 桶友列表: mode 0 在线, 1 附近, 2 我的关注, 3 老师.
 */
public class TongListActivity extends ListPageActivity<Tong> {
	private static final String[] TITLES = { "在线桶友", "附近桶友", "我的关注", "老师" };
	private static final String[] URLS = {
			"http://api.service.example/v2/mobile/getOnlineList",
			"http://api.service.example/v2/mobile/getNearList",
			"http://api.service.example/v2/mobile/getFriendList",
			"http://api.service.example/v2/mobile/getTeachList" };

	//性别筛选，0：男，1：女，小于0时不筛选
	int genderFilter = -1;
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 2, the followed-users list, when the extra is missing.
		mode = getIntent().getIntExtra("mode", 2);
		setContentView(0);
		setLeftBtn("");
		setCenter(TITLES[mode]);
		setRightBtn("筛选");
		setAdapter(new TongAdapter());
		listView.setDivider(null);
		loadPage();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_right) {
			PopupUtils.showOptionsPopup(this, new GenderFilterListener(this), null, null,
					"只看女生", "只看男生", "查看全部");
		}
	}

	/**
	 * 筛选需要等级LV1
	 */
	boolean canFilter() {
		// Level 0 users see a prompt and get false; level 1 and above get true with no dialog.
		if (MTApplication.currentUser.getLevel() < 1) {
			DialogHelper.createConfirmDialog(activity, "筛选功能\n需要等级为LV1(学屌)才能使用", "知道了",
					"去学习", new TongBackClickListener(this), null).show();
			return false;
		}
		return true;
	}

	/**
	 * 从第一页重新加载，附近模式先定位
	 */
	void loadPage() {
		// Paging restarts at 1 and old rows are cleared before loading, so results from a new
		// filter never mix with earlier ones.
		page = 1;
		items.clear();
		adapter.notifyDataSetChanged();
		loading();
		if (mode == 1) {
			// A new LocationClient is created on each load, and the listener is given that client
			// too.
			LocationClient locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(new OneShotLocationListener(this, locationClient));
			locationClient.start();
			// Returning here means no nearby request goes out until loadNearby is called.
			return;
		}
		RequestParams params = RequestParams.create();
		if (genderFilter >= 0) {
			params.putInteger("gender", genderFilter);
		}
		startRequest(URLS[mode], params, new TongListToken(this));
	}

	void loadNearby(RequestParams params) {
		// A null params gets a fresh empty one, so the gender filter can still be added.
		if (params == null) {
			params = RequestParams.create();
		}
		if (genderFilter >= 0) {
			params.putInteger("gender", genderFilter);
		}
		startRequest(URLS[1], params, new TongListLoadToken(this));
	}

	@Override
	void onItemSelected(int position) {
		startActivity(new Intent(this, MyDetailActivity.class).putExtra("uid",
				items.get(position).getUid()));
	}

	private class TongAdapter extends ObjectListAdapter<Tong> {

		TongAdapter() {
			super(activity, TongListActivity.this.items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.activity_user_list_item, null);
				// Distance and online state are hidden only when a row is inflated; recycled rows
				// keep them hidden.
				convertView.findViewById(R.id.userDistanceTextView).setVisibility(View.GONE);
				convertView.findViewById(R.id.userOnlineStateTextView).setVisibility(View.GONE);
			}
			Tong user = items.get(position);
			// bindUser fills the shared user fields; the signature falls back to a placeholder
			// when it is null or empty.
			TongGridFragment.bindUser(activity, convertView, user);
			((TextView) convertView.findViewById(R.id.userSignatureTextView)).setText(
					TextUtils.isEmpty(user.getSign()) ? "暂无签名" : user.getSign());
			return convertView;
		}
	}
}
