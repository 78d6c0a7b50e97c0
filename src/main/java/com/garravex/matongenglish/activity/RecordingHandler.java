/*
 * Receives recorded samples from VoiceRecorder and hands them to a SpeechEvaluateTask on a new
 * thread, after switching the PK screen to STATE_EVALUATING and showing the loading dialog.
 * Recorder errors are shown as a toast.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.garravex.matongenglish.util.VoiceRecorder;

class RecordingHandler implements VoiceRecorder.RecordListener {
    final PkActivity activity;

    RecordingHandler(PkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSamples(short[] samples) {
        // Setting the state first also makes a running CountdownTask exit at its next check.
        activity.state = PkActivity.STATE_EVALUATING;// 切换为解析中状态
        activity.loadingDialog.show();
        // Evaluation runs on a separate thread, and its result comes back through the activity's
        // handler as message 6.
        new Thread(new SpeechEvaluateTask(this, samples)).start();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }
}
