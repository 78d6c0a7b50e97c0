/*
 * Posted by VipStatusCallback's failure path; it sets inviteShown and asks the activity to check
 * VIP status again.
 */
package com.garravex.matongenglish.activity;

class VipCheckTask implements Runnable {
    final VipStatusCallback outerCallback;

    VipCheckTask(VipStatusCallback callback) {
        outerCallback = callback;
    }

    @Override
    public void run() {
        outerCallback.activity.inviteShown = true;
        outerCallback.activity.checkVipStatus();
    }
}
