/*
 * Copies the current translation into the chat input box, closes the translation dialog and
 * switches to keyboard input when there is text.
 */
package com.garravex.matongenglish.activity;

import android.text.TextUtils;
import android.view.View;

class UseTranslationClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    UseTranslationClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onClick(View view) {
        // Null is normalised to "" so setText never receives null.
        if (chatActivity.translatedText == null)
            chatActivity.translatedText = "";
        chatActivity.inputEdit.setText(chatActivity.translatedText);
        if (!TextUtils.isEmpty(chatActivity.translatedText)) {
            chatActivity.translateDialog.dismiss();
            // If keyboardModeButton is visible the chat is in another input mode, and clicking it
            // programmatically switches to keyboard mode so the inserted text can be seen.
            if(chatActivity.keyboardModeButton.getVisibility() == View.VISIBLE)
                chatActivity.keyboardModeButton.performClick();
        }
    }
}
