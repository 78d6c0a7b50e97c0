/*
 * Text watcher that swaps the send and type-select buttons as the chat input changes; only
 * onTextChanged does any work.
 */
package com.garravex.matongenglish.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputWatcher
        implements TextWatcher {

    InputWatcher(ChatActivity activity) {
        chat = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Text made only of whitespace counts as empty, so "  " keeps type-select shown and send
        // hidden, while any visible character shows send in its place.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
            chat.typeSelectButton.setVisibility(View.GONE);
            chat.sendButton.setVisibility(View.VISIBLE);
        } else {
            chat.sendButton.setVisibility(View.GONE);
            chat.typeSelectButton.setVisibility(View.VISIBLE);
        }
    }

    final ChatActivity chat;
}
