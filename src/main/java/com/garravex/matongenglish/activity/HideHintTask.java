/*
 * Runnable that hides the chat activity's hint view, removing it from the layout, each time it
 * runs.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class HideHintTask implements Runnable {

    HideHintTask(ChatActivity chatActivity) {
        chat = chatActivity;
    }

    @Override
    public void run() {
        chat.hintView.setVisibility(View.GONE);
    }

    final ChatActivity chat;
}
