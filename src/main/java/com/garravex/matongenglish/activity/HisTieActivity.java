/*
 * Community list showing another user's posts; the uid from the launching intent is sent with the
 * thread-list request.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.http.BaseClient.RequestParams;

/**
 * TA的帖子
 */
public class HisTieActivity extends CommunityListActivity {

	@Override
	void startLoad() {
		setCenter("TA的帖子");
		RequestParams params = RequestParams.create();
		// A missing extra sends uid -1.
		params.putLong("uid", getIntent().getLongExtra("uid", -1));
		startRequest("http://api.service.example/v2/mobile/getMyThreadList", params,
				new TieziListToken());
	}
}
