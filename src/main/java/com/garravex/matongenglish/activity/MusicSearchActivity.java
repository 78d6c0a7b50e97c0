/*
 * Searches online songs as the user types and lists them in a pull-to-refresh list. The text
 * watcher, refresh listener and item click listener are helper classes that hold this activity.
 * performSearch sends the trimmed keyword with a page size of 20 and the current page to the music
 * player's SDK, and OnlineSongsResponseHandler receives the reply. The inner SongAdapter offers
 * replace and append operations over its item list.
 */
package com.garravex.matongenglish.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvanix.sdk.OnlineSong;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.MusicPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索歌曲，选中后以"song"返回.
 */
public class MusicSearchActivity extends BaseActivity {
	private EditText searchEdit;
	PullToRefreshListView listView;
	SongAdapter adapter;
	/**
	 * Starts at 1 and is only read in this class, in performSearch.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate here, whereas the other screens set it after.
		isNeedTitle = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_search);
		searchEdit = (EditText) findViewById(R.id.edt_music_search);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		findViewById(R.id.iv_music_search_delete).setOnClickListener(this);
		findViewById(R.id.iv_music_search_cancel).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pl_music_search);
		adapter = new SongAdapter();
		listView.setAdapter(adapter);
		// Only pull-down refresh is enabled, so the list itself offers no pull-up loading.
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(new SongListRefreshListener(this));
		listView.setOnItemClickListener(new SongItemClickListener(this));
	}

	void performSearch() {
		String keyword = searchEdit.getText().toString().trim();
		// An empty or whitespace-only keyword ends any refresh in progress and clears the list
		// instead of searching.
		if (keyword.length() == 0) {
			listView.onRefreshComplete();
			adapter.replaceAll(new ArrayList<OnlineSong>());
			return;
		}
		MusicPlayerManager.getInstance(this).getXiamiSdk().searchSongs(keyword, 20, page,
				new OnlineSongsResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_music_search_delete:
			// Setting empty text also notifies the text watcher added in onCreate.
			searchEdit.setText("");
			break;
		case R.id.iv_music_search_cancel:
			finish();
			break;
		}
	}

	class SongAdapter extends ObjectListAdapter<OnlineSong> {

		SongAdapter() {
			super(activity, new ArrayList<OnlineSong>());
		}

		void replaceAll(List<OnlineSong> list) {
			// Clears the backing items before addItems, so only the new list remains.
			items.clear();
			addItems(list);
		}

		void appendAll(List<OnlineSong> list) {
			addItems(list);
		}

		OnlineSong getSong(int position) {
			return getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled: a given convertView is reused and every field is rebound for
				// the new position.
				convertView = View.inflate(activity, R.layout.song_item, null);
			}
			OnlineSong song = getItem(position);
			ImageLoaderHelper.displayImageNoListener(activity,
					(ImageView) convertView.findViewById(R.id.song_item_img), song.getLogo(),
					R.drawable.course_loading);
			((TextView) convertView.findViewById(R.id.song_item_tile)).setText(song.getSongName());
			((TextView) convertView.findViewById(R.id.song_item_subtitle)).setText(song.getArtistName());
			return convertView;
		}
	}
}
