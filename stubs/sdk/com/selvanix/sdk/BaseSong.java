// Stand-in for the music SDK's BaseSong: a song the player can play.
package com.selvanix.sdk;

import java.io.Serializable;

public class BaseSong implements Serializable {
	protected String songName;
	protected String listenFile;

	public String getSongName() {
		return songName;
	}

	/** URL or file path of the audio */
	public String getListenFile() {
		return listenFile;
	}
}
