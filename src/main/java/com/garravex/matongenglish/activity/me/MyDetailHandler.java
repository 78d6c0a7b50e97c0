/*
 * Drives MyDetailActivity's voice-intro player from posted messages, writing its playButton and
 * playProgress and reading its mediaPlayer field directly.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Handler;
import android.os.Message;

import com.garravex.matongenglish.R;

/**
 * 语音介绍播放: 0 为停止或暂停, 恢复播放图标; 1 为进度刷新.
 */
class MyDetailHandler extends Handler {
	final MyDetailActivity activity;

	MyDetailHandler(MyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.playButton.setImageResource(R.drawable.icon_playing);
			break;
		case 1:
			// mediaPlayer is read on every message, so it must not be null when a progress message
			// arrives.
			activity.playProgress.setProgress(activity.mediaPlayer
					.getCurrentPosition());
			break;
		}
	}
}
