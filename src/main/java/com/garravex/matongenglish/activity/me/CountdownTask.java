/*
 * Background runnable that counts up to sixty one-second ticks and, if recordState is still 7 at
 * the end, sends message 1 to recordHandler.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Looper;

/**
 * 倒计时(1分钟)
 */
class CountdownTask implements Runnable {
    final MyDetailEditActivity activity;
    int        seconds;

    CountdownTask(MyDetailEditActivity activity) {
        this.activity = activity;
        seconds = 0;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Stops early once recordState leaves 7, so a stopped recording ends the loop within about
        // a second.
        do {
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            seconds++;
        } while (seconds < 60 && activity.recordState == 7);
        if (activity.recordState == 7) {
            activity.recordHandler.sendEmptyMessage(1);
        }
        // Runs what was posted to this thread's looper, then lets the thread end.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
