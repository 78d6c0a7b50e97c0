/*
 * Delivers VoiceRecorder results to its listener on the looper of the thread that built the
 * recorder.
 */
package com.garravex.matongenglish.util;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {

	private final VoiceRecorder recorder;

	RecordHandler(VoiceRecorder recorder) {

		this.recorder = recorder;
	}

	@Override
	public void handleMessage(Message msg) {

		if (recorder.listener != null) {
			// What 1 is sent when samples are ready and what 2 when recording failed; nothing is
			// delivered while no listener is set.
			switch (msg.what) {
			case 1:
				recorder.listener.onSamples(recorder.samples);
				break;
			case 2:

				recorder.listener.onError(msg.obj.toString());

				break;
			}
		}
	}
}
