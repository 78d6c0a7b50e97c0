package com.garravex.matongenglish.activity.me;

import android.app.Dialog;

class DismissDialogTask implements Runnable {
    final MyDetailActivity activity;
    private final Dialog   dialog;

    DismissDialogTask(MyDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Skips closing while the activity is finishing; any error while closing is printed and
        // swallowed.
        try {
            if (!activity.activity.isFinishing())
                activity.closeDialog(dialog);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

}
