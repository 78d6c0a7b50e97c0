// Stand-in for the music SDK's XiamiSDK: song search and look-up by id through the music API stand-in.
package com.selvanix.sdk;

import android.content.Context;

import com.selvanix.music.api.MusicLibraryManager;
import com.selvanix.music.api.callback.RequestCallback;
import com.selvanix.sdk.callback.OnlineSongCallback;
import com.selvanix.sdk.callback.OnlineSongsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiamiSDK extends MusicManager {
	public XiamiSDK(Context context, String appKey, String appSecret) {
		super(context, appKey, appSecret);
	}

	public void findSongById(long songId, final OnlineSongCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("song_id", songId);
		queryMusic(MusicLibraryManager.METHOD_DETAIL, params, new RequestCallback() {
			public void onResponse(int code, String response) {
				OnlineSong song = null;
				try {
					if (code == 0) song = new OnlineSong(new JSONObject(response).getJSONObject("song"));
				} catch (JSONException e) {
					code = -1;
				}
				callback.onResponse(code, song);
			}
		});
	}

	/** page counts from 1; limit songs a page */
	public void searchSongs(String keyword, int limit, int page, final OnlineSongsCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", keyword);
		params.put("limit", limit);
		params.put("page", page);
		queryMusic(MusicLibraryManager.METHOD_SEARCH, params, new RequestCallback() {
			public void onResponse(int code, String response) {
				List<OnlineSong> songs = new ArrayList<OnlineSong>();
				try {
					JSONArray array = code == 0 ? new JSONObject(response).getJSONArray("songs") : new JSONArray();
					for (int i = 0; i < array.length(); i++) songs.add(new OnlineSong(array.getJSONObject(i)));
				} catch (JSONException e) {
					code = -1;
				}
				callback.onResponse(code, songs);
			}
		});
	}
}
