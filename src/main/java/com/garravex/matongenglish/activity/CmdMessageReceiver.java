/*
 * Consumes the command-message broadcast: it aborts the ordered broadcast, takes the EMMessage
 * from the message extra and logs its command action and text. The extra must hold a message with
 * a CmdMessageBody, or the cast or the dereference throws.
 */
package com.garravex.matongenglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.garravex.matongenglish.util.Logger;

class CmdMessageReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    CmdMessageReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        abortBroadcast();
        intent.getStringExtra("msgid");
        EMMessage message = intent.getParcelableExtra("message");
        Logger.debug(activity.TAG, String.format("透传消息：action:%s,message:%s", ((CmdMessageBody)message.getBody()).action, message.toString()));
    }
}
