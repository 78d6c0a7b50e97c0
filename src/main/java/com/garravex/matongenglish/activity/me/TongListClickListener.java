/*
 * Opens TongListActivity with the extra "mode" set to 2, starting it from the MyDetailActivity it
 * holds.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.TongListActivity;

/**
 * 查看统计: 打开看过我资料的桶友列表.
 */
class TongListClickListener implements View.OnClickListener {
	final MyDetailActivity activity;

	TongListClickListener(MyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity,
				TongListActivity.class).putExtra("mode", 2));
	}
}
