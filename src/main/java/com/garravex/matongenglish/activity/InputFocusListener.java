/*
 * Focus listener tied to a ChatActivity whose callback is empty, so focus changes on the input
 * cause no action.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final ChatActivity chatActivity;

    InputFocusListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {

    }
}
