// Stand-in for the music SDK's IMediaPlayer: the player that PlayManager drives.
package com.selvanix.player;

public interface IMediaPlayer {
	int getBufferPercent();

	int getCurrentPosition();

	int getDuration();

	boolean isPlaying();

	void pause();

	void release();

	void seekTo(int millisecond);

	void setAutoDownload(boolean enable);

	void setAutoDownloadFilePath(String filePath);

	void setDataSource(String path);

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnAutoDownloadCompleteListener(OnAutoDownloadCompleteListener listener);

	void start();

	void stop();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer player);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer player);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer player, int errorType, int errorCode);
	}

	interface OnAutoDownloadCompleteListener {
		void onDownloaded(String filePath);
	}
}
