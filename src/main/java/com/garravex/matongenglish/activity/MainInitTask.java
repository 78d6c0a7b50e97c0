/*
 * Deferred setup for the main activity: it creates the invite and user DAOs, registers listeners,
 * refreshes the fragments and finally initialises the speech evaluator. With no network only
 * refreshFragments runs; with a network refreshAllFragments runs, the same split
 * NetworkChangeReceiver uses.
 */
package com.garravex.matongenglish.activity;

import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.garravex.matongenglish.util.SpeechEvaluator2;

class MainInitTask implements Runnable
{
    final MainActivity activity;

    MainInitTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.inviteDao = new InviteMessgeDao(activity.activity);
        activity.userDao = new UserDao(activity.activity);
        activity.registerListeners();
        if (!activity.isNetWorkAvailable())
            activity.refreshFragments();
        else
            activity.refreshAllFragments();
        SpeechEvaluator2.getInstance().init(activity.activity);
    }
}
