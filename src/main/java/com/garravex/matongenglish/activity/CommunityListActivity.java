/*
 * Lists community posts of one type and opens a post's detail screen for a result; if that screen
 * reports the post deleted, it is removed from the list. Loading goes through ListPageActivity's
 * startRequest, with a Gson type token for List<Tiezi> telling it how to parse the reply.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.adapter.TieziAdapter;
import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.http.BaseClient.RequestParams;

import java.util.List;

/**
 * 话题帖子列表，type即帖子类型fid: 1 文字, 2 图文, 3 音乐.
 */
public class CommunityListActivity extends ListPageActivity<Tiezi> {
	/**
	 * Indexed by type; index 0 is an empty title, so type must stay within 0 to 3.
	 */
	private static final String[] TITLES = { "", "文字", "图文", "音乐" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(0);
		setLeftBtn("");
		setAdapter(new TieziAdapter(this, items));
		// The divider colour has alpha 0, so it is an invisible 30-pixel gap between cards.
		listView.setDivider(new ColorDrawable(0x00f0f2f5));
		listView.setDividerHeight(30);
		startLoad();
	}

	void startLoad() {
		int type = getIntent().getIntExtra("type", 1);
		setCenter(TITLES[type]);
		RequestParams params = RequestParams.create();
		params.putInteger("fid", type);
		startRequest("http://api.service.example/v2/mobile/getThreadList", params,
				new TieziListToken());
	}

	@Override
	void onItemSelected(int position) {
		startActivityForResult(new Intent(this, CommunityDetailActivity.class).putExtra("tie",
				items.get(position)), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// 删除操作
			Tiezi delete = (Tiezi) data.getSerializableExtra("delete");
			if (delete != null) {
				// Only the first item with the returned tid is removed, then the list is redrawn.
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getTid() == delete.getTid()) {
						items.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	static class TieziListToken extends TypeToken<List<Tiezi>> {
	}
}
