/*
 * Polls profileLoaded every 100 ms off the UI thread. Once it is set, the thread either asks the
 * server about today's check-in or, if the stored check time is today, posts ProfileRefreshTask to
 * redraw.
 */
package com.garravex.matongenglish.fragment;

class ProfileWaitThread extends Thread {
    final MyFragment fragment;

    ProfileWaitThread(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();

        while (!fragment.profileLoaded) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop keeps polling.
                e.printStackTrace();
            }
        }

        if (!fragment.isCheckToday()) {
            fragment.judgeCheckin();
        } else {
            fragment.activity.runOnUiThread(new ProfileRefreshTask(this));
        }
    }
}
