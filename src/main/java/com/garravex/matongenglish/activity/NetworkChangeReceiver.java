/*
 * Reacts to connectivity broadcasts on the main activity. When an active network is available, it
 * reloads all fragments and hides each fragment's network error. Otherwise it runs the lighter
 * refreshFragments and shows the error on each fragment. Other actions are only logged.
 */
package com.garravex.matongenglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garravex.matongenglish.fragment.BaseFragment;
import com.garravex.matongenglish.util.Logger;

import java.util.Iterator;

class NetworkChangeReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    NetworkChangeReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Logger.verbose(activity.TAG, "network onReceive  " + action);
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // unavailable, just like a network whose isAvailable is false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable())
            {
                activity.refreshAllFragments();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // getFragments can return null before any fragment is added, and the loop is then
                // skipped.
                if (fragmentManager.getFragments() != null)
                {
                    for (Iterator iterator = fragmentManager.getFragments().iterator(); iterator.hasNext();)
                    {
                        // Every fragment the manager holds must be a BaseFragment, or this cast
                        // throws ClassCastException.
                        Fragment fragment = (Fragment)iterator.next();
                        ((BaseFragment)fragment).hideNetworkError();
                    }
                }

            } else
            {
                // Offline, refreshFragments is called instead of refreshAllFragments, matching
                // MainInitTask's offline path.
                activity.refreshFragments();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager.getFragments() != null)
                {
                    Iterator iterator = fragmentManager.getFragments().iterator();
                    while (iterator.hasNext())
                    {
                        Fragment fragment = (Fragment)iterator.next();
                        ((BaseFragment)fragment).showNetworkError();
                    }
                }
            }
        }
    }
}
