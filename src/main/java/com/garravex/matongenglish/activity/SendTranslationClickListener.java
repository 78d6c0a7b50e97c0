/*
 * Sends the current translation as a chat message and closes the translation dialog when there was
 * text to send.
 */
package com.garravex.matongenglish.activity;

import android.text.TextUtils;
import android.view.View;

class SendTranslationClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    SendTranslationClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onClick(View view) {
        // translatedText is normalised from null to "" so sendText never receives null.
        if (chatActivity.translatedText == null)
            chatActivity.translatedText = "";
        chatActivity.sendText(chatActivity.translatedText);
        // An empty translation leaves the dialog open after the send call, so the user can retry.
        if (!TextUtils.isEmpty(chatActivity.translatedText))
            chatActivity.translateDialog.dismiss();
    }
}
