/*
 * Handles the chat SDK's ack broadcast. It stops further delivery of the ordered broadcast, finds
 * the acknowledged message by its id in the sender's conversation and marks it acked. The flag is
 * left untouched when the chat screen is open on a single chat with that same sender.
 */
package com.garravex.matongenglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class AckMessageReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    AckMessageReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        abortBroadcast();
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        // A missing conversation or an unknown message id ends the handler with no change.
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null)
        {
            EMMessage msg = conversation.getMessage(msgid);
            if (msg != null)
                if (ChatActivity.activityInstance != null && msg.getChatType() == EMMessage.ChatType.Chat && from.equals(ChatActivity.activityInstance.getToChatUsername()))
                    ;
                else
                    msg.isAcked = true;
        }
    }
}
