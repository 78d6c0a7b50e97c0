/*
 * Toggles playback of the sentence's own recording in one row.
 */
package com.garravex.matongenglish.adapter;

import android.view.View;

import com.garravex.matongenglish.domain.Sentence;

/**
 * 播放自己的录音.
 */
class PlayClickListener implements View.OnClickListener {
	final SentenceAdapter adapter;
	private final SentenceAdapter.ViewHolder holder;
	private final Sentence sentence;

	PlayClickListener(SentenceAdapter adapter, SentenceAdapter.ViewHolder holder, Sentence sentence) {
		this.adapter = adapter;
		this.holder = holder;
		this.sentence = sentence;
	}

	@Override
	public void onClick(View v) {
		// Read before refreshPlayingState so the toggle uses the state from before the refresh.
		boolean running = holder.myRecordButton.running;
		adapter.refreshPlayingState(holder);
		if (!running) {
			// The recorder is prepared with this sentence's recording before the button starts.
			SentenceAdapter.recorder.prepareForPlayback(sentence.getRecord_audio());
			holder.myRecordButton.start();
		} else {
			holder.myRecordButton.stop();
		}
	}
}
