/*
 * Handles the result of setting the push alias. Code 0 logs success with the current user's uid,
 * so currentUser must be set by then. Code 6002 retries after 60 s through AliasRetryTask, but
 * only when a network is available. Every other code is logged as an error.
 */
package com.garravex.matongenglish.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.garravex.matongenglish.MTApplication;

import java.util.Set;

class PushAliasCallback implements TagAliasCallback
{
    final MainActivity activity;

    PushAliasCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags)
    {
        switch (code)
        {
        case 0:
            Log.i(activity.TAG, "Set tag and alias success,alias=" + MTApplication.currentUser.getUid());
            break;

        case 6002:
            Log.i(activity.TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
            NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // With no active network the retry is skipped and only "No network" is logged, so no
            // later attempt comes from this callback.
            if (networkInfo != null && networkInfo.isAvailable())
            {
                activity.handler.postDelayed(new AliasRetryTask(this), 60000L);
                break;
            }
            Log.i(activity.TAG, "No network");
            break;

        default:
            Log.e(activity.TAG, "Failed with errorCode = " + code);
            break;
        }
    }
}
