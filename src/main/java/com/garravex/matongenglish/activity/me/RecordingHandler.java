/*
 * Starts and stops recording on MyDetailEditActivity from messages, and sets its recordActive flag
 * to match each start or stop.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Handler;
import android.os.Message;

class RecordingHandler extends Handler {
    final MyDetailEditActivity activity;

    RecordingHandler(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 starts recording; 1 stops and shows the upload dialog; 2 stops without it.
        switch (msg.what) {
            case 0:
                activity.recordActive = true;
                activity.startRecord();
                break;
            case 1:
                activity.recordActive = false;
                // In this case the upload dialog is shown before stopRecord is called, not after
                // it.
                activity.uploadDialog.show();
                activity.stopRecord();
                break;
            case 2:
                activity.recordActive = false;
                activity.stopRecord();
                break;
        }
    }
}
