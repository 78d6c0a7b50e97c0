/*
 * Links a ProgressCircular's start and stop to playback on the shared static
 * SentenceAdapter.recorder.
 */
package com.garravex.matongenglish.adapter;

import com.garravex.matongenglish.widget.ProgressCircular;

/**
 * 我的录音播放按钮的状态.
 */
class PlayStateListener implements ProgressCircular.ProgressListener {
	final SentenceAdapter adapter;

	PlayStateListener(SentenceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart(ProgressCircular view) {
		SentenceAdapter.recorder.startPlayback();
	}

	@Override
	public void onStop(ProgressCircular view) {
		SentenceAdapter.recorder.stopPlayback();
	}
}
