/*
 * Runs a background countdown for the PK screen. It posts the remaining seconds, 12 down to 0, to
 * the activity's handler as message 68 once a second, then sends message 5, unless the state
 * becomes STATE_EVALUATING first.
 */
package com.garravex.matongenglish.activity;

import android.os.Message;

class CountdownTask implements Runnable {
    final PkActivity activity;

    CountdownTask(PkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 12; i >= 0; i--) {
            // This is checked before each tick, so switching to evaluation stops the countdown
            // within about a second and suppresses message 5.
            if (activity.state == PkActivity.STATE_EVALUATING) {
                // 已进入评测状态
                return;// 退出线程
            }
            Message msg = activity.handler.obtainMessage();
            msg.what = 68;
            msg.obj = i;
            activity.handler.sendMessage(msg);
            // An interrupt is only logged and the loop keeps counting.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(5);// 倒计时结束
    }
}
