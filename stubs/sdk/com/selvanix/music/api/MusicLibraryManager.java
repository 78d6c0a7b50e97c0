// Stand-in for the music SDK's API client: answers the music API methods from a small built-in catalogue, no network; callbacks come on the main thread.
package com.selvanix.music.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvanix.music.api.callback.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class MusicLibraryManager {
	public static final String METHOD_SEARCH = "search.songs";
	public static final String METHOD_DETAIL = "song.detail";

	private static final String CATALOGUE = "["
			+ song(1001, "Twinkle Twinkle Little Star", "Traditional", "Nursery Rhymes") + ","
			+ song(1002, "Happy Birthday to You", "Traditional", "Party Songs") + ","
			+ song(1003, "Jingle Bells", "James Lord Pierpont", "Winter Songs") + ","
			+ song(1004, "Row Row Row Your Boat", "Traditional", "Nursery Rhymes") + ","
			+ song(1005, "Amazing Grace", "John Newton", "Hymns") + "]";

	private final Handler handler = new Handler(Looper.getMainLooper());

	public MusicLibraryManager(Context context) {
	}

	private static String song(long id, String name, String artist, String album) {
		return "{\"song_id\":" + id + ",\"song_name\":\"" + name + "\",\"artist_name\":\"" + artist
				+ "\",\"album_name\":\"" + album + "\",\"logo\":\"http://music.example/cover/" + id
				+ ".jpg\",\"listen_file\":\"http://music.example/listen/" + id + ".mp3\"}";
	}

	public void queryMusic(String requestMethod, Map<String, Object> requestParams, final RequestCallback callback) {
		final String response = answer(requestMethod, requestParams);
		handler.post(new Runnable() {
			public void run() {
				callback.onResponse(response == null ? 1 : 0, response);
			}
		});
	}

	public InputStream getResponseStream(String requestMethod, Map<String, Object> params) {
		String response = answer(requestMethod, params);
		return response == null ? null : new ByteArrayInputStream(response.getBytes());
	}

	/**
	 * search.songs (key, limit, page from 1): {"songs":[...]}, songs whose name or artist holds the key;
	 * song.detail (song_id): {"song":{...}}; null for an unknown song or method.
	 */
	private String answer(String method, Map<String, Object> params) {
		try {
			JSONArray all = new JSONArray(CATALOGUE);
			if (METHOD_DETAIL.equals(method)) {
				long id = ((Number) params.get("song_id")).longValue();
				for (int i = 0; i < all.length(); i++) {
					if (all.getJSONObject(i).getLong("song_id") == id)
						return new JSONObject().put("song", all.getJSONObject(i)).toString();
				}
			} else if (METHOD_SEARCH.equals(method)) {
				String key = String.valueOf(params.get("key")).toLowerCase();
				int limit = ((Number) params.get("limit")).intValue();
				int skip = (((Number) params.get("page")).intValue() - 1) * limit;
				JSONArray songs = new JSONArray();
				for (int i = 0; i < all.length() && songs.length() < limit; i++) {
					JSONObject s = all.getJSONObject(i);
					if ((s.getString("song_name") + " " + s.getString("artist_name")).toLowerCase().contains(key) && skip-- <= 0)
						songs.put(s);
				}
				return new JSONObject().put("songs", songs).toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setAppVersionName(String appVersionName) {
	}

	public void setAppVersion(int appVersion) {
	}

	public void setDeviceId(String deviceId) {
	}
}
