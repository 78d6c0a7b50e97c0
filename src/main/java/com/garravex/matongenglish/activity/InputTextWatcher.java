/*
 * Keeps the chat send button enabled only while the input field holds text. Of the three
 * TextWatcher callbacks, only onTextChanged does any work.
 */
package com.garravex.matongenglish.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

class InputTextWatcher implements TextWatcher {
    final ChatActivity chatActivity;
    private final Button sendButton;

    InputTextWatcher(ChatActivity chatActivity, Button sendButton) {
        this.chatActivity = chatActivity;
        this.sendButton = sendButton;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text,
                                  int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text,
                              int start, int before, int count) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so clearing the field
        // disables sending at once.
        if(TextUtils.isEmpty(text)) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }
}
