// Stand-in for the music SDK's PlayManager: plays the current song of a ListSongSource on an IMediaPlayer and moves through the list by play mode.
package com.selvanix.player;

import com.selvanix.sdk.BaseSong;
import com.selvanix.sdk.ListSongSource;

public class PlayManager {
	public interface OnPreparedListener {
		void onPrepared(PlayManager manager);
	}

	public interface OnCompletionListener {
		void onCompletion(PlayManager manager, int errorCode);
	}

	public interface OnErrorListener {
		void onError(PlayManager manager, int errorType, int errorCode);
	}

	public interface OnSongChangedListener {
		void onSongChanged();
	}

	public interface OnAutoDownloadCompleteListener {
		void onAutoDownloadComplete(String filePath);
	}

	private IMediaPlayer player;
	private ListSongSource source;
	/** the song given to the player */
	private BaseSong loaded;
	private PlayMode playMode = PlayMode.LIST;
	private boolean autoPlayNext = true;
	/** play was asked for (playback starts once the song is prepared) */
	private boolean playing;
	private boolean prepared;
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnSongChangedListener songChangedListener;
	private OnAutoDownloadCompleteListener downloadListener;

	public void setMediaPlayer(IMediaPlayer player) {
		this.player = player;
		Events events = new Events();
		player.setOnPreparedListener(events);
		player.setOnCompletionListener(events);
		player.setOnErrorListener(events);
		player.setOnAutoDownloadCompleteListener(events);
	}

	public void setAudioSource(ListSongSource source) {
		this.source = source;
		load();
	}

	private void load() {
		BaseSong song = source.getCurrentSong();
		if (song == loaded) return;
		loaded = song;
		prepared = false;
		if (song != null) {
			player.setDataSource(song.getListenFile());
		} else {
			player.stop();
			playing = false;
		}
		if (songChangedListener != null) songChangedListener.onSongChanged();
	}

	public void play() {
		playing = true;
		if (prepared) player.start();
	}

	public void pause() {
		playing = false;
		player.pause();
	}

	public boolean isPlaying() {
		return playing;
	}

	public void playNext() {
		if (source != null && source.next(true)) load();
	}

	public void playPrev() {
		if (source != null && source.prev(true)) load();
	}

	public void seekTo(int ms) {
		player.seekTo(ms);
	}

	public int getBufferPosition() {
		return player.getBufferPercent();
	}

	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public int getDuration() {
		return player.getDuration();
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public void setAutoPlayNext(boolean autoPlayNext) {
		this.autoPlayNext = autoPlayNext;
	}

	public void setAutoDownload(boolean enable) {
		player.setAutoDownload(enable);
	}

	public void setAutoDownloadFilePath(String filePath) {
		player.setAutoDownloadFilePath(filePath);
	}

	public void release() {
		playing = false;
		prepared = false;
		loaded = null;
		player.release();
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnSongChangedListener(OnSongChangedListener listener) {
		songChangedListener = listener;
	}

	public void setOnAutoDownloadCompleteListener(OnAutoDownloadCompleteListener listener) {
		downloadListener = listener;
	}

	private class Events implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
			IMediaPlayer.OnErrorListener, IMediaPlayer.OnAutoDownloadCompleteListener {
		public void onPrepared(IMediaPlayer mp) {
			prepared = true;
			if (preparedListener != null) preparedListener.onPrepared(PlayManager.this);
			if (playing) player.start();
		}

		public void onCompletion(IMediaPlayer mp) {
			if (completionListener != null) completionListener.onCompletion(PlayManager.this, 0);
			if (autoPlayNext && (playMode == PlayMode.SINGLE_LOOP || source.next(playMode == PlayMode.LIST_LOOP))) {
				if (source.getCurrentSong() == loaded) player.start();
				else load();
			} else {
				playing = false;
			}
		}

		public boolean onError(IMediaPlayer mp, int errorType, int errorCode) {
			prepared = false;
			playing = false;
			if (errorListener != null) errorListener.onError(PlayManager.this, errorType, errorCode);
			return true;
		}

		public void onDownloaded(String filePath) {
			if (downloadListener != null) downloadListener.onAutoDownloadComplete(filePath);
		}
	}
}
