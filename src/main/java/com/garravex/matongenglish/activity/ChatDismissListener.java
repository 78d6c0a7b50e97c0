/*
 * Dialog dismiss listener for ChatActivity that holds the activity reference and does nothing when
 * the dialog closes.
 */
package com.garravex.matongenglish.activity;

import android.content.DialogInterface;

class ChatDismissListener implements DialogInterface.OnDismissListener {
    final ChatActivity chatActivity;

    ChatDismissListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onDismiss(DialogInterface dialog) {

    }
}
