/*
 * Shows the user's message notices in a plain list with no divider. Rows do nothing when tapped,
 * and the list is filled by one request sent without parameters.
 */
package com.garravex.matongenglish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garravex.matongenglish.adapter.NoticeAdapter;
import com.garravex.matongenglish.domain.Notice;

//消息集合
public class NoticeFragment extends ListFragment<Notice> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		showTitleBar = false;
		super.onCreate(savedInstanceState);
		showEmptyMessage("真的空空如也");
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setAdapter(new NoticeAdapter(activity, items));
		// NoticeListToken supplies the List<Notice> type the response is parsed into.
		startRequest("http://api.service.example/v2/mobile/getMyMessageList", null, new NoticeListToken(this));
		listView.setDivider(null);
		return rootView;
	}

	@Override
	void onItemClick(int position) {

	}

}
