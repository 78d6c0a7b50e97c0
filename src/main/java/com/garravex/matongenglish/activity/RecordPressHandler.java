/*
 * Connects the PK record button's gestures to the countdown and the recorder. Pressing down stops
 * the timer, release starts a new recording into pk_temp.amr in the cache directory, and a
 * too-short press shows a toast and stops the recorder.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.widget.RecordButton;

class RecordPressHandler implements RecordButton.RecordPressListener {
    final PkActivity activity;

    RecordPressHandler(PkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPressDown() {
        // 停止计时
        activity.stopTimer();
    }

    @Override
    public void onTooShort() {
        ToastUtils.makeToast(activity.activity, "录音时间太短", Toast.LENGTH_LONG).show();
        // activity.recorder must already have been created by the PK setup path before any button
        // event arrives.
        activity.recorder.stopRecording();
    }

    @Override
    public void onRelease() {
        // 开始录音
        activity.recorder.prepareRecording(StorageUtils.getCacheDirectory(activity.activity) + "/pk_temp.amr");
        // prepareRecording runs before startRecording, and each release prepares the same temp
        // path.
        activity.recorder.startRecording();
    }

}
