/*
 * Community list screen that sets its title and requests the post list with empty parameters,
 * parsed through TieziListToken.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.http.BaseClient.RequestParams;

/**
 * 打卡列表
 */
public class DakaActivity extends CommunityListActivity {

	@Override
	void startLoad() {
		setCenter("打卡");
		startRequest("http://api.service.example/v2/mobile/getDakaList", RequestParams.create(),
				new TieziListToken());
	}
}
