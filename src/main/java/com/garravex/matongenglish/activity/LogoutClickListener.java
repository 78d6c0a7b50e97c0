/*
 * Button handler for the conflict dialog: it dismisses the dialog, logs out, clears the push
 * alias, sends the user to LoginActivity and finishes the main activity.
 */
package com.garravex.matongenglish.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.garravex.matongenglish.MTApplication;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener
{
    final MainActivity activity;

    LogoutClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // conflictShown is static and outlives this activity, so it is reset here along with the
        // builder.
        MainActivity.conflictShown = false;
        activity.conflictDialogBuilder = null;
        MTApplication.getInstance().logout(null);
        JPushInterface.setAlias(activity.activity, "", new LogoutAliasCallback(this));
        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        activity.finish();
    }
}
