/*
 * Drives the PK screen: each what value picks one action. The actions are a pulse animation on the
 * CircleView in obj, showing the PK view, setting the timer text from obj, the next sentence, a
 * zero score or a parsed score.
 */
package com.garravex.matongenglish.activity;

import android.os.Handler;
import android.os.Message;

import com.garravex.matongenglish.widget.CircleView;

class PkHandler extends Handler {
    final PkActivity activity;

    PkHandler(PkActivity pk) {
        activity = pk;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 546)
            ((CircleView) msg.obj).startAnimation(activity.createPulseAnimation());
        else if (msg.what == 3)
            activity.showPkingView();
        else if (msg.what == 68)
            activity.timeText.setText(msg.obj.toString());
        else if (msg.what == 4)
            activity.nextSentence();
        else if (msg.what == 5)
            activity.showScore(0.0F);
        else if (msg.what == 6) {
            // A failing dismiss is caught so the score still shows; obj must hold numeric text,
            // such as "87.5" giving 87.5.
            try {
                activity.loadingDialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            activity.showScore(Float.parseFloat(msg.obj.toString()));
        }
        super.handleMessage(msg);
    }
}
