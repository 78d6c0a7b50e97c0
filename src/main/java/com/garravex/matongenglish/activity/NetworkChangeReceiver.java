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

/**
 * Refreshes fragments and toggles their network error views when connectivity changes. Other
 * actions are only logged.
 */
class NetworkChangeReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    NetworkChangeReceiver(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Logger.verbose(activity.TAG, (new StringBuilder("network onReceive  ")).append(action).toString());
        // The intent's action is assumed non-null.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)activity.getSystemService("connectivity");
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            // Every fragment in the support manager must extend BaseFragment, or the cast throws
            // ClassCastException.
            if (networkinfo != null && networkinfo.isAvailable())
            {
                // With a network, all fragments reload and their error views are hidden.
                activity.refreshAllFragments();
                FragmentManager fragmentmanager = activity.getSupportFragmentManager();
                if (fragmentmanager.getFragments() != null)
                {
                    for (Iterator iterator = fragmentmanager.getFragments().iterator(); iterator.hasNext();)
                    {
                        Fragment fragment = (Fragment)iterator.next();
                        ((BaseFragment)fragment).hideNetworkError();
                    }
                }

            } else
            {
                // Without a network, refreshFragments runs and every fragment shows its network
                // error.
                activity.refreshFragments();
                FragmentManager fragmentmanager1 = activity.getSupportFragmentManager();
                if (fragmentmanager1.getFragments() != null)
                {
                    Iterator iterator1 = fragmentmanager1.getFragments().iterator();
                    while (iterator1.hasNext())
                    {
                        Fragment fragment1 = (Fragment)iterator1.next();
                        ((BaseFragment)fragment1).showNetworkError();
                    }
                }
            }
        }
    }
}
