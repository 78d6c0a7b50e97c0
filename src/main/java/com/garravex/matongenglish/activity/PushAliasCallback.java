package com.garravex.matongenglish.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.garravex.matongenglish.MTApplication;

import java.util.Set;

class PushAliasCallback implements TagAliasCallback
{
    final MainActivity activity;

    PushAliasCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set)
    {
        switch (i)
        {
        // Code 0 is success. currentUser must be non-null here because its uid is logged.
        case 0:
            Log.i(activity.TAG, (new StringBuilder(String.valueOf("Set tag and alias success"))).append(",alias=").append(String.valueOf(MTApplication.currentUser.getUid())).toString());
            break;

        // Code 6002 is a timeout. Setup is retried after 60000 ms only while a network is
        // available; without one no retry is scheduled.
        case 6002:
            Log.i(activity.TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
            NetworkInfo networkinfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable())
            {
                activity.handler.postDelayed(new AliasRetryTask(this), 60000L);
                break;
            }
            Log.i(activity.TAG, "No network");
            break;

        default:
            String s1 = "Failed with errorCode = " + i;
            Log.e(activity.TAG, s1);
            break;
        }
    }
}
