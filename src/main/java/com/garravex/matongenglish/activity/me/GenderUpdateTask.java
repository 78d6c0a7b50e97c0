/*
 * Runnable that opens the activity's gender picker when run, so the call can be posted instead of
 * made directly.
 */
package com.garravex.matongenglish.activity.me;

class GenderUpdateTask
        implements Runnable {
    final EditGenderActivity activity;

    GenderUpdateTask(EditGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showGenderPicker();
    }
}
