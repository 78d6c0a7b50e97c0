/*
 * Button handler for the removed-account dialog. It dismisses the dialog, drops the builder, logs
 * out and clears the push alias with an empty string. It then opens LoginActivity and finishes the
 * main activity, so the user lands on the login screen.
 */
package com.garravex.matongenglish.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.garravex.matongenglish.MTApplication;

class ExitClickListener implements android.content.DialogInterface.OnClickListener
{
    final MainActivity activity;

    ExitClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.removedDialogBuilder = null;
        MTApplication.getInstance().logout(null);
        JPushInterface.setAlias(activity.activity, "", new ExitAliasCallback(this));
        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        activity.finish();
    }
}
