/*
 * Posted for the moment a VIP period runs out; it sets inviteShown and reruns the activity's VIP
 * status check.
 */
package com.garravex.matongenglish.activity;

class VipExpireTask implements Runnable {
    final VipStatusCallback outerCallback;

    VipExpireTask(VipStatusCallback callback) {
        outerCallback = callback;
    }

    @Override
    public void run() {
        outerCallback.activity.inviteShown = true;
        outerCallback.activity.checkVipStatus();
    }
}
