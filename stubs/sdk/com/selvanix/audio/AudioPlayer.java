// Stand-in for the music SDK's AudioPlayer: plays a URL or file through android.media.MediaPlayer and, when asked, saves the source to a file.
package com.selvanix.audio;

import android.media.MediaPlayer;

import com.selvanix.audio.exception.AudioPlayerException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class AudioPlayer {
	public interface OnPreparedListener {
		void onPrepared(AudioPlayer player);
	}

	public interface OnCompletionListener {
		void onCompletion(AudioPlayer player);
	}

	public interface OnErrorListener {
		boolean onError(AudioPlayer player, int what, int extra);
	}

	public interface OnAutoDownloadCompleteListener {
		void onAutoDownloadComplete(String url);
	}

	private final MediaPlayer player = new MediaPlayer();
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnAutoDownloadCompleteListener downloadListener;
	private boolean prepared;
	private int cachePercent;
	private boolean autoDownload;
	private String autoDownloadFilePath;

	public AudioPlayer() {
		Events events = new Events();
		player.setOnPreparedListener(events);
		player.setOnCompletionListener(events);
		player.setOnErrorListener(events);
		player.setOnBufferingUpdateListener(events);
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

	public void setOnAutoDownloadCompleteListener(OnAutoDownloadCompleteListener listener) {
		downloadListener = listener;
	}

	/** Loads the source and prepares it in the background; the prepared listener is told when it can start. */
	public void setDataSource(String path) throws IOException {
		prepared = false;
		cachePercent = 0;
		player.reset();
		player.setDataSource(path);
		player.prepareAsync();
		if (autoDownload) download(path, autoDownloadFilePath);
	}

	public void start() throws AudioPlayerException {
		if (!prepared) throw new AudioPlayerException("not prepared");
		player.start();
	}

	public void stop() throws AudioPlayerException {
		if (prepared) player.stop();
		prepared = false;
	}

	public void pause() {
		if (prepared && player.isPlaying()) player.pause();
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public void seekTo(long ms) throws AudioPlayerException {
		if (!prepared) throw new AudioPlayerException("not prepared");
		player.seekTo((int) ms);
	}

	public long getCurrentPositionMS() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public long getDurationMS() {
		return prepared ? player.getDuration() : 0;
	}

	public int getCachePercent() {
		return cachePercent;
	}

	public void setAutoDownload(boolean enable) {
		autoDownload = enable;
	}

	public void setAutoDownloadFilePath(String filePath) {
		autoDownloadFilePath = filePath;
	}

	public String getAutoDownloadTempFile() {
		return autoDownloadFilePath;
	}

	public void release() {
		prepared = false;
		player.release();
	}

	private void download(final String url, final String file) {
		new Thread() {
			public void run() {
				try {
					InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url);
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
					out.close();
					in.close();
					if (downloadListener != null) downloadListener.onAutoDownloadComplete(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private class Events implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			if (preparedListener != null) preparedListener.onPrepared(AudioPlayer.this);
		}

		public void onCompletion(MediaPlayer mp) {
			if (completionListener != null) completionListener.onCompletion(AudioPlayer.this);
		}

		public boolean onError(MediaPlayer mp, int what, int extra) {
			prepared = false;
			return errorListener != null && errorListener.onError(AudioPlayer.this, what, extra);
		}

		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			cachePercent = percent;
		}
	}
}
