package com.garravex.matongenglish.activity.me;

/**
 * Runnable that opens the activity's gender picker.
 */
class GenderUpdateTask
        implements Runnable {
    final EditGenderActivity activity;

    GenderUpdateTask(EditGenderActivity paramEditGenderActivity) {
        this.activity = paramEditGenderActivity;
    }

    @Override
    public void run() {
        this.activity.showGenderPicker();
    }
}
