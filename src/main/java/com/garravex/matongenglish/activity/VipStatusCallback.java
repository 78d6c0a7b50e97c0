/*
 * Keeps the current user's VIP type in step with the server. Success sets type 1 or 0 from is_vip,
 * stores vip_exp in epoch seconds, saves the user and schedules a recheck after expiry. Failure
 * falls back on the saved expiry.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

class VipStatusCallback extends LoadCallback
{
    final MainActivity activity;

    VipStatusCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        boolean flag = JsonParser.getDataBoolean(obj.toString(), "is_vip");
        long l = JsonParser.getDataLong(obj.toString(), "vip_exp");
        if (flag)
            MTApplication.currentUser.setType(1);
        else
            MTApplication.currentUser.setType(0);
        MTApplication.currentUser.setVip_exp(l);
        UserStorage.save(MTApplication.currentUser);
        // The delay is the seconds left plus 5, in milliseconds; a vip_exp 100 s ahead gives
        // 105000 ms.
        if (flag && l > 0L)
            activity.handler.postDelayed(new VipExpireTask(this), (l - System.currentTimeMillis() / 1000L + 5L) * 1000L);
    }

    @Override
    public void onResponse(com.a.a.c.c error, String s)
    {
        if (MTApplication.currentUser != null)
        {
            long l = MTApplication.currentUser.getVip_exp() - System.currentTimeMillis() / 1000L;
            // Once either task has set inviteShown, a failed check drops the user to type 0.
            // Otherwise a past expiry does the same, and a future one retries after the remaining
            // seconds.
            if (activity.inviteShown)
                MTApplication.currentUser.setType(0);
            else
            if (l < 0L)
                MTApplication.currentUser.setType(0);
            else
                activity.handler.postDelayed(new VipCheckTask(this), l * 1000L);
            UserStorage.save(MTApplication.currentUser);
        }
    }
}
