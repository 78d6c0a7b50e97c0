/*
 * Click listener tied to a ChatActivity whose click handler has an empty body, so taps have no
 * effect.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class ChatEmptyClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatEmptyClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onClick(View view) {}
}
