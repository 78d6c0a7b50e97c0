/*
 * Background loop that sends message 1 to playHandler about every 10 ms while the activity's
 * playing flag stays true, then sends message 0 once it turns false.
 */
package com.garravex.matongenglish.activity.me;

class PollingTask implements Runnable {
    final MyDetailActivity activity;

    PollingTask(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.playing) {
            try {
                Thread.sleep(10);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.playHandler.sendEmptyMessage(1);
        }
        activity.playHandler.sendEmptyMessage(0);
    }
}
