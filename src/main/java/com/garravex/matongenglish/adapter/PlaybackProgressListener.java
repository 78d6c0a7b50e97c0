/*
 * Links a ProgressCircular's start and stop to the shared static SentenceAdapter.player.
 */
package com.garravex.matongenglish.adapter;

import com.garravex.matongenglish.widget.ProgressCircular;

/**
 * 原音播放按钮的状态：开始时播放，结束时停止.
 */
class PlaybackProgressListener implements ProgressCircular.ProgressListener {
	final SentenceAdapter adapter;

	PlaybackProgressListener(SentenceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart(ProgressCircular view) {
		SentenceAdapter.player.start();
	}

	@Override
	public void onStop(ProgressCircular view) {
		// Checks isPlaying first, so a player that has already stopped is not paused.
		if (SentenceAdapter.player.isPlaying()) {
			SentenceAdapter.player.pause();
		}
	}
}
