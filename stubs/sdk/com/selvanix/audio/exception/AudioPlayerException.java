// Stand-in for the music SDK's AudioPlayerException: a player call made in the wrong state.
package com.selvanix.audio.exception;

public class AudioPlayerException extends Exception {
	public AudioPlayerException(String message) {
		super(message);
	}
}
