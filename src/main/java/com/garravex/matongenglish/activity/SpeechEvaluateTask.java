/*
 * Scores a recording away from the main thread: it evaluates all samples against the sentence at
 * the activity's currentIndex and posts the result to the handler as message 6.
 */
package com.garravex.matongenglish.activity;

import android.os.Message;

import com.garravex.matongenglish.util.SpeechEvaluator2;

class SpeechEvaluateTask implements Runnable {
    final RecordingHandler owner;
    private final short[] samples;

    SpeechEvaluateTask(RecordingHandler owner, short[] samples) {
        this.owner = owner;
        this.samples = samples;
    }

    @Override
    public void run() {
        // Any Throwable is only logged and no message is sent, so the loading dialog shown by
        // RecordingHandler is not dismissed from here.
        try {
            Message msg = owner.activity.handler.obtainMessage();
            msg.obj = SpeechEvaluator2.getInstance().evaluate(samples, 0, samples.length, owner.activity.currentIndex, 4);
            msg.what = 6;
            owner.activity.handler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
