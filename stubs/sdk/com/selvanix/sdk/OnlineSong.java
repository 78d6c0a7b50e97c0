// Stand-in for the music SDK's OnlineSong: a song of the music service's catalogue.
package com.selvanix.sdk;

import org.json.JSONObject;

public class OnlineSong extends BaseSong {
	private long songId;
	private String artistName;
	private String albumName;
	private String logo;

	OnlineSong(JSONObject json) {
		songId = json.optLong("song_id");
		songName = json.optString("song_name");
		artistName = json.optString("artist_name");
		albumName = json.optString("album_name");
		logo = json.optString("logo");
		listenFile = json.optString("listen_file");
	}

	public long getSongId() {
		return songId;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getAlbumName() {
		return albumName;
	}

	/** cover image URL */
	public String getLogo() {
		return logo;
	}
}
