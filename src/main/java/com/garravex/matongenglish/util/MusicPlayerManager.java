/*
 * Holds one app-wide MusicPlayer and XiamiSDK client, built on the first getInstance call. The
 * static play and pause drive that shared player, update the static playing flag and tell every
 * registered PlaybackListener. Playback completion reaches listeners as a pause. The id of the
 * post that is playing is a separate static value that callers set themselves.
 */
package com.garravex.matongenglish.util;

import android.content.Context;

import com.selvanix.sdk.MusicPlayer;
import com.selvanix.sdk.OnlineSong;
import com.selvanix.sdk.XiamiSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局唯一的音乐播放器，记录正在播放的帖子(tid).
 */
public class MusicPlayerManager implements MusicPlayer.OnCompletionListener {
	private static MusicPlayerManager instance;
	/** 正在播放的帖子tid */
	private static long playingTid = -1;
	/**
	 * Static so it can be read without the instance; true from play until the next pause or
	 * completion.
	 */
	public static boolean playing;

	private MusicPlayer player;
	private XiamiSDK xiamiSdk;
	private List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();

	private MusicPlayerManager(Context context) {
		player = new MusicPlayer();
		player.setOnCompletionListener(this);
		xiamiSdk = new XiamiSDK(context, AppKeys.APP_KEY, AppKeys.APP_SECRET);
	}

	public static synchronized MusicPlayerManager getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the long-lived singleton from holding an activity.
			instance = new MusicPlayerManager(context.getApplicationContext());
		}
		return instance;
	}

	public MusicPlayer getPlayer() {
		return player;
	}

	public XiamiSDK getXiamiSdk() {
		return xiamiSdk;
	}

	public void addListener(PlaybackListener listener) {
		listeners.add(listener);
	}

	public void removeListener(PlaybackListener listener) {
		listeners.remove(listener);
	}

	public static long getPlayingTid() {
		return playingTid;
	}

	public static void setPlayingTid(long tid) {
		playingTid = tid;
	}

	public static void playSong(OnlineSong song) {
		instance.player.setSong(song);
		// Going through play makes listeners get start for the new song.
		play();
	}

	public static void play() {
		// Before getInstance has run there is no player, so play and pause do nothing.
		if (instance == null) {
			return;
		}
		instance.player.play();
		playing = true;
		// Iterating a copy lets a listener add or remove listeners inside its callback without a
		// ConcurrentModificationException.
		for (PlaybackListener listener : new ArrayList<PlaybackListener>(instance.listeners)) {
			listener.start();
		}
	}

	public static void pause() {
		if (instance == null) {
			return;
		}
		instance.player.pause();
		playing = false;
		for (PlaybackListener listener : new ArrayList<PlaybackListener>(instance.listeners)) {
			listener.onPause();
		}
	}

	@Override
	public void onCompletion(int errorCode) {
		// errorCode is not examined: a normal end and an error both look like a pause to
		// listeners.
		playing = false;
		for (PlaybackListener listener : new ArrayList<PlaybackListener>(listeners)) {
			listener.onPause();
		}
	}

	public interface PlaybackListener {
		void start();

		void onPause();
	}
}
