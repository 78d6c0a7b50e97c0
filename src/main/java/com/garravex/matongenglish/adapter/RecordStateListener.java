/*
 * Links a ProgressCircular's start to starting a recording and its stop to asking the shared
 * recorder to finish.
 */
package com.garravex.matongenglish.adapter;

import com.garravex.matongenglish.widget.ProgressCircular;

/**
 * 录音按钮的状态：开始时录音，结束时取录音数据去评分.
 */
class RecordStateListener implements ProgressCircular.ProgressListener {
	final SentenceAdapter adapter;

	RecordStateListener(SentenceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart(ProgressCircular view) {
		SentenceAdapter.recorder.startRecording();
	}

	@Override
	public void onStop(ProgressCircular view) {
		SentenceAdapter.recorder.requestFinish();
	}
}
