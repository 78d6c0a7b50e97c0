/*
 * Handler that refreshes ChatActivity's chat adapter for every message it receives, whatever its
 * what code.
 */
package com.garravex.matongenglish.activity;

import android.os.Handler;
import android.os.Message;

class ChatRefreshHandler extends Handler {
    final ChatActivity chatActivity;

    ChatRefreshHandler(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * The message content is never read; any post simply triggers a redraw of the adapter.
     */
    public void handleMessage(Message message) {
        chatActivity.chatAdapter.refresh();
    }
}
