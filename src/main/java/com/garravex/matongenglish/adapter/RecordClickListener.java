/*
 * Records one sentence row and scores it. onClick pauses the reference audio, registers itself as
 * the recorder's listener, prepares the recording and starts the button. onSamples scores the
 * samples on a new thread, then posts the score back to the row on the UI thread.
 */
package com.garravex.matongenglish.adapter;

import android.view.View;
import android.widget.Toast;

import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.util.SpeechEvaluator2;
import com.garravex.matongenglish.util.VoiceRecorder;

/**
 * 录音按钮：开始录音，再次点击或时间到结束录音并评分.
 */
class RecordClickListener implements View.OnClickListener, VoiceRecorder.RecordListener {
	final SentenceAdapter adapter;
	private final SentenceAdapter.ViewHolder holder;
	private final Sentence sentence;
	private final int position;

	RecordClickListener(SentenceAdapter adapter, SentenceAdapter.ViewHolder holder, Sentence sentence, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.sentence = sentence;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 录音中时refreshPlayingState会停止录音按钮并结束录音
		boolean running = holder.recordButton.running;
		adapter.refreshPlayingState(holder);
		if (!running) {
			if (SentenceAdapter.player.isPlaying()) {
				SentenceAdapter.player.pause();
			}
			// The recorder is a static shared across all rows, so the listener is reset on each
			// click to send the samples to this row.
			SentenceAdapter.recorder.setListener(this);
			SentenceAdapter.recorder.prepareRecording(sentence.getRecord_audio());
			holder.recordButton.start();
		}
	}

	@Override
	public void onSamples(final short[] samples) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Scoring runs off the UI thread. The whole buffer, from 0 to its length, is
				// scored for this row's position.
				final float score = SpeechEvaluator2.getInstance().evaluate(samples, 0, samples.length, position, 4);
				// post runs showScore on the UI thread, where the row's views may be changed.
				holder.recordButton.post(new Runnable() {
					@Override
					public void run() {
						adapter.showScore(holder, sentence, score);
					}
				});
			}
		}).start();
	}

	@Override
	public void onError(String text) {
		// Error text is shown as a short toast, and the row is left as it is.
		Toast.makeText(adapter.context, text, Toast.LENGTH_SHORT).show();
	}
}
