package com.garravex.matongenglish.activity.me;

import android.app.Dialog;

class ShowDialogTask implements Runnable {
    final MyDetailActivity activity;
    private final Dialog   dialog;

    ShowDialogTask(MyDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Skips showing while the activity is finishing; any error while showing is printed and
        // swallowed.
        try {
            if (!activity.activity.isFinishing())
                activity.showPostedDialog(dialog);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

}
