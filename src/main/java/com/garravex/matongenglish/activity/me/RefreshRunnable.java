/*
 * Runnable wrapper that calls the edit screen's updateAmplitude each time it is run.
 */
package com.garravex.matongenglish.activity.me;

class RefreshRunnable implements Runnable {
    final MyDetailEditActivity activity;

    RefreshRunnable(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateAmplitude();
    }
}
