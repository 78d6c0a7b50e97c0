/*
 * Button that works in taps: lifting the finger while idle starts a recording and calls onRelease.
 * The next press ends it, calling onTooShort if under 1000 ms and onPressDown otherwise.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 录音按钮：点按松开后开始录音（onRelease），再次按下结束录音（onPressDown），不足1秒为onTooShort.
 */
public class RecordButton extends Button {
	private RecordPressListener listener;
	private boolean recording, stopping;
	private long startTime;

	public interface RecordPressListener {
		void onPressDown();

		void onTooShort();

		void onRelease();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(RecordPressListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// stopping records that this press ended a recording, so the lift that follows does
			// not start a new one.
			stopping = recording;
			if (recording) {
				recording = false;
				// A press 800 ms after the start gives onTooShort.
				if (SystemClock.uptimeMillis() - startTime < 1000) {
					listener.onTooShort();
				} else {
					listener.onPressDown();
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && !stopping) {
			recording = true;
			startTime = SystemClock.uptimeMillis();
			listener.onRelease();
		}
		// While enabled every event is consumed, so the button keeps receiving the rest of the
		// gesture.
		return true;
	}
}
