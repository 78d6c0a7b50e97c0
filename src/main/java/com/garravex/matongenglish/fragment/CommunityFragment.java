/*
 * Shows the current user's own posts in a list. onCreateView binds a TieziAdapter to the shared
 * items list and requests the thread list for the current user's uid. Tapping a row opens the
 * detail screen with request code 1. When that screen returns OK with a deleted post,
 * onActivityResult drops the matching row, so the list stays in step without a reload.
 */
package com.garravex.matongenglish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easemob.util.DensityUtil;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.activity.CommunityDetailActivity;
import com.garravex.matongenglish.adapter.TieziAdapter;
import com.garravex.matongenglish.domain.Tiezi;
import com.garravex.matongenglish.http.BaseClient.RequestParams;

//帖子集合
public class CommunityFragment extends ListFragment<Tiezi> {

	private final int type;

	public CommunityFragment() {
		type = 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		showEmptyMessage("这片桶星球尚未被开垦");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setAdapter(new TieziAdapter(activity, items));
		RequestParams params = RequestParams.create();
		params.putLong("uid", MTApplication.currentUser.getUid());
		startRequest("http://api.service.example/v2/mobile/getMyThreadList", params, new TieziListToken(this));

		// 内容上移15dp
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, -DensityUtil.dip2px(activity, 15), 0, 0);
		listView.setLayoutParams(lp);

		// 设置间隙15dp
		listView.setDivider(new ColorDrawable(0x00f0f2f5));
		// The divider colour above has a zero alpha byte, so each 15dp divider is a transparent
		// gap rather than a drawn line.
		listView.setDividerHeight(DensityUtil.dip2px(activity, 15));

		return rootView;
	}

	@Override
	void onItemClick(int position) {
		Intent intent = new Intent(activity, CommunityDetailActivity.class)
				.putExtra("tie", items.get(position));
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 1) {
			// 删除操作
			Tiezi delete = (Tiezi) data
					.getSerializableExtra("delete");
			// Removes only the first row with the same tid, then stops. When no row matches, the
			// list and adapter are left untouched.
			if (delete != null) {

				long tid = delete.getTid();
				for (int i = 0; i < items.size(); i++) {
					if (tid == items.get(i).getTid()) {
						items.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
