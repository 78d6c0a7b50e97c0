/*
 * Handles transparent (command) chat messages for ChatActivity and reacts only to the purchase
 * notice. The command's action string is taken from the CmdMessageBody of the parcelled message.
 */
package com.garravex.matongenglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.garravex.matongenglish.util.Logger;

class TransparentMessageReceiver extends BroadcastReceiver {
    final ChatActivity chatActivity;

    TransparentMessageReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Consumes the ordered broadcast so other receivers do not also process the command.
        abortBroadcast();
        String action = intent.getStringExtra("msgid");
        EMMessage message = intent.getParcelableExtra("message");
        // The action from the message body replaces the earlier value read from the "msgid" extra.
        action = ((CmdMessageBody) message.getBody()).action;
        // Only "AlreadyBuyCard" triggers a refresh of the purchase state; every command, matched
        // or not, is still logged below.
        if (action.equals("AlreadyBuyCard")) {
            chatActivity.updateBuyState();
        }
        Logger.debug(chatActivity.TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
    }
}
