/*
 * Redraws the check-in view on the UI thread on behalf of ProfileWaitThread, which runs on its own
 * thread.
 */
package com.garravex.matongenglish.fragment;

import com.garravex.matongenglish.MTApplication;

class ProfileRefreshTask implements Runnable {
    final ProfileWaitThread waiter;

    ProfileRefreshTask(ProfileWaitThread waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        waiter.fragment.updateCheckinView(MTApplication.currentUser);
    }
}
