/*
 * Marks a chat message as delivered when a delivery broadcast arrives, then notifies the owning
 * ChatActivity's handler. The conversation is looked up by the "from" extra, and the message
 * inside it by the "msgid" extra.
 */
package com.garravex.matongenglish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Delivery-receipt receiver bound to one ChatActivity; it sets isDelivered where AckReceiver sets
 * isAcked.
 */
class DeliveryReceiver extends BroadcastReceiver {
    final ChatActivity chatActivity;

    DeliveryReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Consumes the ordered broadcast so lower-priority receivers do not see it.
        abortBroadcast();
        String msgId = intent.getStringExtra("msgid");
        String fromUser = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance()
                .getConversation(fromUser);
        // A missing conversation or message leaves every flag unchanged, but the handler is still
        // signalled below.
        if (conversation != null) {
            EMMessage ackMessage = conversation.getMessage(msgId);
            if (ackMessage != null) {
                ackMessage.isDelivered = true;
            }
        }

        chatActivity.msgHandler.sendEmptyMessage(0);
    }
}
